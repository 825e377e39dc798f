/*
 * Builds the point list for a line between anchors, either the anchors as given or a sagging
 * parabola sampled between the first and last anchor, and measures a polyline's total length.
 */
package com.melvelia.rotp_nextalbum.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public final class BeachBoyLinePath {
   private BeachBoyLinePath() {
   }

   /**
    * Sums the distance between each consecutive pair, so zero or one point gives 0.
    */
   public static double polylineLength(List<Vector3d> points) {
      double length = 0.0;

      for(int i = 1; i < points.size(); ++i) {
         length += (points.get(i - 1)).func_72438_d(points.get(i));
      }

      return length;
   }

   public static List<Vector3d> sagCurve(Vector3d start, Vector3d end, double sag) {
      Vector3d delta = end.func_178788_d(start);
      double span = delta.func_72433_c();
      if (span < 1.0E-4) {
         List<Vector3d> points = new ArrayList<>(2);
         points.add(start);
         points.add(end);
         return points;
      } else {
         // One segment per half unit of span, held to 4..24: span 5 gives 10 segments (11 points),
         // and span 20 would give 40 but is cut to 24.
         int samples = MathHelper.func_76125_a((int)Math.max(span * 2.0, 4.0), 4, 24);
         List<Vector3d> points = new ArrayList<>(samples + 1);

         for(int i = 0; i <= samples; ++i) {
            double t = (double)i / (double)samples;
            points.add(
               new Vector3d(
                  start.field_72450_a + delta.field_72450_a * t,
                  start.field_72448_b + delta.field_72448_b * t - 4.0 * sag * t * (1.0 - t),
                  start.field_72449_c + delta.field_72449_c * t
               )
            );
         }

         return points;
      }
   }

   public static List<Vector3d> buildPath(World world, List<Vector3d> anchors, double maxLength, boolean pathMode, @Nullable Entity tracer) {
      if (anchors != null && anchors.size() >= 2) {
         if (pathMode) {
            return new ArrayList<>(anchors);
         } else {
            Vector3d start = anchors.get(0);
            Vector3d end = anchors.get(anchors.size() - 1);
            double span = start.func_72438_d(end);
            // Sag is 1% of the span, capped at 0.12: span 5 dips 0.05, and span 20 dips 0.12.
            double sag = Math.min(0.12, span * 0.01);
            return sagCurve(start, end, sag);
         }
      } else {
         // Fewer than two anchors make no line; null becomes an empty list, otherwise a copy is
         // returned.
         return anchors == null ? Collections.emptyList() : new ArrayList<>(anchors);
      }
   }
}
