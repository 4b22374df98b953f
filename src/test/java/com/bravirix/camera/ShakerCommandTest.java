/*
 * Tests /shaker camera. A valid call shakes the target's camera, logging out ends the shake, and a
 * bad duration, strength, player or permission level is refused with the command system's
 * messages. pitch() posts a camera-angle event whose angles are all zero, so any nonzero pitch it
 * returns comes from a handler on the event bus.
 */
package com.bravirix.camera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;
import standin.ConsoleTest;

class ShakerCommandTest extends ConsoleTest {
    /** The camera pitch the next frame computes. */
    private static float pitch() {
        // No camera or renderer, partial tick 1, and pitch, yaw and roll of 0.
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(null, null, 1, 0F, 0F, 0F);
        MinecraftForge.EVENT_BUS.post(angles);
        return angles.getPitch();
    }

    @Test
    void shakesTheTargetsCameraAndRefusesBadValues() {
        send("!op 1");
        expect("/shaker camera Dev 60 10", "已让 1 名玩家的摄像机摇晃 60.0 秒（强度 10.0）");
        assertNotEquals(0F, pitch());
        send("!leave Dev"); // logging out ends it
        send("!join Dev");
        assertEquals(0F, pitch());
        // Op level 1 is set again for the new session before the range checks.
        send("!op 1");

        // The duration's lower bound is 0.05 and, on the next line, the strength's upper bound is
        // 45.
        expect("/shaker camera Dev 0.01 10", "Float must not be less than 0.05, found 0.01");
        expect("/shaker camera Dev 2 50", "Float must not be more than 45.0, found 50.0");
        expect("/shaker camera Nobody 2 10", "No player was found");
        send("!op 0");
        // At level 0 the command is not offered at all, so it reads as unknown.
        expect("/shaker camera Dev 2 10", "Unknown or incomplete command");
    }
}
