// Stand-in for Forge's net.minecraftforge.client.event.ScreenEvent.
package net.minecraftforge.client.event;

public abstract class ScreenEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Closing extends ScreenEvent {
        public Closing(net.minecraft.client.gui.screens.Screen screen) {}
    }

    public static abstract class Init extends net.minecraftforge.client.event.ScreenEvent {
        public static class Post extends net.minecraftforge.client.event.ScreenEvent.Init {
        }
    }
    public static class Opening extends net.minecraftforge.client.event.ScreenEvent {
        public Opening(net.minecraft.client.gui.screens.Screen currentScreen, net.minecraft.client.gui.screens.Screen screen) {}
        public net.minecraft.client.gui.screens.Screen getNewScreen() { return null; }
    }
    public static abstract class Render extends net.minecraftforge.client.event.ScreenEvent {
        public static class Pre extends Render {
            public Pre(net.minecraft.client.gui.screens.Screen screen, net.minecraft.client.gui.GuiGraphics g, int mouseX, int mouseY, float partialTick) {}
        }

        public static class Post extends net.minecraftforge.client.event.ScreenEvent.Render {
            public Post(net.minecraft.client.gui.screens.Screen screen, net.minecraft.client.gui.GuiGraphics g, int mouseX, int mouseY, float partialTick) {}
        }
    }
}
