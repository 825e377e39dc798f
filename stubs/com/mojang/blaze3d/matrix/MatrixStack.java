// Stand-in for Mojang's MatrixStack (host): a push/pop stack of entries; transforms draw nothing and are not computed.
package com.mojang.blaze3d.matrix;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Quaternion;

public class MatrixStack {
    private final Deque<Entry> stack = new ArrayDeque<>();

    public MatrixStack() {
        stack.add(new Entry(new Matrix4f(), new Matrix3f()));
    }

    /**
     * These three methods are empty in this stub, while Minecraft's transform the matrices of the
     * top entry.
     */
    public void func_227861_a_(double x, double y, double z) {
    }

    public void func_227862_a_(float x, float y, float z) {
    }

    public void func_227863_a_(Quaternion rotation) {
    }

    /** push */
    public void func_227860_a_() {
        Entry last = stack.getLast();
        // The new entry shares the parent's matrix objects in this stub, while Minecraft pushes
        // copies of them.
        stack.addLast(new Entry(last.matrix, last.normal));
    }

    /** pop */
    public void func_227865_b_() {
        stack.removeLast();
    }

    /** getLast */
    public Entry func_227866_c_() {
        return stack.getLast();
    }

    /** true when every push has been popped */
    public boolean func_227867_d_() {
        return stack.size() == 1;
    }

    public static final class Entry {
        private final Matrix4f matrix;
        private final Matrix3f normal;

        Entry(Matrix4f matrix, Matrix3f normal) {
            this.matrix = matrix;
            this.normal = normal;
        }

        public Matrix4f func_227870_a_() {
            return matrix;
        }

        public Matrix3f func_227872_b_() {
            return normal;
        }
    }
}
