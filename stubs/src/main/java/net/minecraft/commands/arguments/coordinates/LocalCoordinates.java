// Stand-in for Minecraft's net.minecraft.commands.arguments.coordinates.LocalCoordinates.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/** "^left ^up ^forwards", measured from the source's position along the way it faces. */
public class LocalCoordinates implements Coordinates {
    private final double left;
    private final double up;
    private final double forwards;

    public LocalCoordinates(double left, double up, double forwards) {
        this.left = left;
        this.up = up;
        this.forwards = forwards;
    }

    /** getPosition */
    @Override
    public Vec3 m_6955_(CommandSourceStack source) {
        Vec2 rot = source.m_81376_();
        // The offsets are measured from the source's position, unlike the game's own class, which
        // starts from the source's anchor and so from the eyes after "anchored eyes".
        Vec3 pos = source.m_81371_();
        double yaw = Math.toRadians(rot.f_82471_ + 90.0F);
        double pitch = Math.toRadians(-rot.f_82470_);
        double pitchUp = Math.toRadians(-rot.f_82470_ + 90.0F);
        double[] fwd = {Math.cos(yaw) * Math.cos(pitch), Math.sin(pitch), Math.sin(yaw) * Math.cos(pitch)};
        double[] upv = {Math.cos(yaw) * Math.cos(pitchUp), Math.sin(pitchUp), Math.sin(yaw) * Math.cos(pitchUp)};
        // left = -(forward x up)
        double[] lft = {-(fwd[1] * upv[2] - fwd[2] * upv[1]), -(fwd[2] * upv[0] - fwd[0] * upv[2]), -(fwd[0] * upv[1] - fwd[1] * upv[0])};
        return new Vec3(pos.f_82479_ + fwd[0] * forwards + upv[0] * up + lft[0] * left,
            pos.f_82480_ + fwd[1] * forwards + upv[1] * up + lft[1] * left,
            pos.f_82481_ + fwd[2] * forwards + upv[2] * up + lft[2] * left);
    }

    public static LocalCoordinates parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        double left = readDouble(reader, start);
        if (reader.canRead() && reader.peek() == ' ') {
            reader.skip();
            double up = readDouble(reader, start);
            if (reader.canRead() && reader.peek() == ' ') {
                reader.skip();
                return new LocalCoordinates(left, up, readDouble(reader, start));
            }
        }
        reader.setCursor(start);
        throw BlockPosArgument.ERROR_NOT_COMPLETE.createWithContext(reader);
    }

    private static double readDouble(StringReader reader, int start) throws CommandSyntaxException {
        if (!reader.canRead()) throw WorldCoordinate.ERROR_EXPECTED_DOUBLE.createWithContext(reader);
        if (reader.peek() != '^') {
            reader.setCursor(start);
            throw BlockPosArgument.ERROR_MIXED_TYPE.createWithContext(reader);
        }
        reader.skip();
        return reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0;
    }
}
