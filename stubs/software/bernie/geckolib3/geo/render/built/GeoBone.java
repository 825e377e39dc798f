// Stand-in for GeckoLib's GeoBone (host): a named bone with pivot, rotation (radians), position, scale, cubes and child bones.
package software.bernie.geckolib3.geo.render.built;

import java.util.ArrayList;
import java.util.List;

public class GeoBone {
    public List<GeoBone> childBones = new ArrayList<>();
    public List<GeoCube> childCubes = new ArrayList<>();
    public String name;
    public boolean isHidden;
    public boolean hideChildBonesToo;
    /**
     * Scale and position have no setters in this stub, so they stay 1 and 0; GeckoLib's GeoBone
     * can set both.
     */
    private float scaleX = 1;
    private float scaleY = 1;
    private float scaleZ = 1;
    private float positionX;
    private float positionY;
    private float positionZ;
    public float rotationPointX;
    public float rotationPointY;
    public float rotationPointZ;
    private float rotateX;
    private float rotateY;
    private float rotateZ;

    public String getName() {
        return name;
    }

    public float getRotationX() {
        return rotateX;
    }

    public float getRotationY() {
        return rotateY;
    }

    public float getRotationZ() {
        return rotateZ;
    }

    public void setRotationX(float value) {
        this.rotateX = value;
    }

    public void setRotationY(float value) {
        this.rotateY = value;
    }

    public void setRotationZ(float value) {
        this.rotateZ = value;
    }

    public float getPositionX() {
        return positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    public float getPositionZ() {
        return positionZ;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getScaleZ() {
        return scaleZ;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public boolean childBonesAreHiddenToo() {
        return hideChildBonesToo;
    }
}
