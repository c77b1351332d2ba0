// Stand-in for Minecraft 1.20.1's VoxelShape: a union of boxes in block units (0..1).
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.Direction;

public final class VoxelShape {
    /** Each box is {minX, minY, minZ, maxX, maxY, maxZ}. */
    final List<double[]> boxes;

    VoxelShape(List<double[]> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean m_83281_() {
        return boxes.isEmpty();
    }

    public double m_83288_(Direction.Axis axis) {
        return boxes.stream().mapToDouble(box -> box[axis.ordinal()]).min().orElse(Double.POSITIVE_INFINITY);
    }

    public double m_83297_(Direction.Axis axis) {
        return boxes.stream().mapToDouble(box -> box[axis.ordinal() + 3]).max().orElse(Double.NEGATIVE_INFINITY);
    }

    /** Whether the boxes touching the given face of the block cover all of it, sampled on a 16 x 16 grid. */
    public boolean isFaceFull(Direction face) {
        int axis = face.m_122434_().ordinal();
        int u = (axis + 1) % 3;
        int v = (axis + 2) % 3;
        boolean positive = face.m_122429_() + face.m_122430_() + face.m_122431_() > 0;
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                double a = (i + 0.5) / 16;
                double b = (j + 0.5) / 16;
                boolean covered = false;
                for (double[] box : boxes) {
                    boolean touches = positive ? box[axis + 3] >= 1.0 : box[axis] <= 0.0;
                    if (touches && box[u] <= a && a <= box[u + 3] && box[v] <= b && b <= box[v + 3]) {
                        covered = true;
                        break;
                    }
                }
                if (!covered) {
                    return false;
                }
            }
        }
        return true;
    }
}
