// Stand-in for Forge's net.minecraftforge.event.RegisterCommandsEvent.
package net.minecraftforge.event;

public class RegisterCommandsEvent extends net.minecraftforge.eventbus.api.Event {
    private final com.mojang.brigadier.CommandDispatcher<net.minecraft.commands.CommandSourceStack> dispatcher;

    public RegisterCommandsEvent(com.mojang.brigadier.CommandDispatcher<net.minecraft.commands.CommandSourceStack> dispatcher,
                                 net.minecraft.commands.Commands.CommandSelection environment, net.minecraft.commands.CommandBuildContext context) {
        this.dispatcher = dispatcher;
    }

    public com.mojang.brigadier.CommandDispatcher<net.minecraft.commands.CommandSourceStack> getDispatcher() {
        return dispatcher;
    }
}
