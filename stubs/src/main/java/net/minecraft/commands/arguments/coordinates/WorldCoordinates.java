// Stand-in for Minecraft's net.minecraft.commands.arguments.coordinates.WorldCoordinates.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

/** "x y z", each absolute or ~relative to the source's position. */
public class WorldCoordinates implements Coordinates {
    private final WorldCoordinate x;
    private final WorldCoordinate y;
    private final WorldCoordinate z;

    public WorldCoordinates(WorldCoordinate x, WorldCoordinate y, WorldCoordinate z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getPosition */
    @Override
    public Vec3 m_6955_(CommandSourceStack source) {
        Vec3 pos = source.m_81371_();
        return new Vec3(x.get(pos.f_82479_), y.get(pos.f_82480_), z.get(pos.f_82481_));
    }

    /** Three block coordinates. */
    public static WorldCoordinates parseInt(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        WorldCoordinate x = WorldCoordinate.parseInt(reader);
        if (reader.canRead() && reader.peek() == ' ') {
            reader.skip();
            WorldCoordinate y = WorldCoordinate.parseInt(reader);
            if (reader.canRead() && reader.peek() == ' ') {
                reader.skip();
                return new WorldCoordinates(x, y, WorldCoordinate.parseInt(reader));
            }
        }
        reader.setCursor(start);
        throw BlockPosArgument.ERROR_NOT_COMPLETE.createWithContext(reader);
    }
}
