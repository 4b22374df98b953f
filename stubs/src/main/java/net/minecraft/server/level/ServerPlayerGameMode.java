// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode: a player's game mode and its block and item actions, with Forge's events.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.f_151492_;
    private GameType previousGameModeForPlayer;
    private BlockPos destroyPos;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** changeGameModeForPlayer: false when it is the current mode; tells every player's tab list */
    public boolean m_143473_(GameType mode) {
        if (mode == gameModeForPlayer) return false;
        m_9273_(mode, gameModeForPlayer);
        player.m_6885_();
        player.f_8924_.m_6846_().m_11268_(new ClientboundPlayerInfoUpdatePacket(ClientboundPlayerInfoUpdatePacket.Action.UPDATE_GAME_MODE, player));
        return true;
    }

    /** setGameModeForPlayer */
    protected void m_9273_(GameType mode, GameType previous) {
        this.previousGameModeForPlayer = previous;
        this.gameModeForPlayer = mode;
        mode.m_46398_(player.m_150110_());
    }

    /** Sets the mode of a player who joins for the first time (no event, no broadcast). */
    public void standin$setInitial(GameType mode) { m_9273_(mode, null); }

    /** getGameModeForPlayer */
    public GameType m_9290_() { return gameModeForPlayer; }

    /** getPreviousGameModeForPlayer */
    public GameType m_9293_() { return previousGameModeForPlayer; }

    /** tick */
    public void m_7712_() {}

    private Level level() { return player.m_9236_(); }

    /**
     * The client's block-break actions (vanilla's handleBlockBreakAction): START fires Forge's LeftClickBlock and breaks at once
     * in creative; STOP breaks the block being broken; ABORT forgets it.
     */
    public void standin$blockBreakAction(BlockPos pos, Direction face, PlayerInteractEvent.LeftClickBlock.Action action) {
        // Unlike vanilla, this stub tracks no mining progress and checks neither reach nor height:
        // START only records the position, and STOP there breaks the block however briefly it was
        // held, where vanilla needs about 70% progress.
        if (action == PlayerInteractEvent.LeftClickBlock.Action.START) {
            PlayerInteractEvent.LeftClickBlock event = new PlayerInteractEvent.LeftClickBlock(player, pos, face, action);
            if (MinecraftForge.EVENT_BUS.post(event)) return;
            if (gameModeForPlayer == GameType.CREATIVE) {
                m_9280_(pos);
                return;
            }
            destroyPos = pos.m_7949_();
        } else if (action == PlayerInteractEvent.LeftClickBlock.Action.STOP) {
            if (pos.equals(destroyPos)) m_9280_(pos);
            destroyPos = null;
        } else {
            destroyPos = null;
        }
    }

    /** destroyBlock: Forge's BreakEvent (cancelled beforehand in adventure and spectator), then the block goes */
    public boolean m_9280_(BlockPos pos) {
        BlockState state = level().m_8055_(pos);
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(level(), pos, state, player);
        event.setCanceled(gameModeForPlayer.m_46407_());
        if (MinecraftForge.EVENT_BUS.post(event) || state.m_60795_()) return false;
        // Unlike vanilla, the block is only removed: nothing drops and the held tool takes no
        // damage.
        return level().m_7471_(pos, false);
    }

    /** useItem: Forge's RightClickItem, then the item's use */
    public InteractionResult m_6261_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        // Unlike vanilla, item cooldowns are not checked, and creative mode restores only the
        // stack count, not its damage value.
        if (gameModeForPlayer == GameType.SPECTATOR) return InteractionResult.PASS;
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        int count = stack.m_41613_();
        InteractionResultHolder<ItemStack> result = stack.m_41682_(level, player, hand);
        ItemStack after = result.m_19095_();
        if (after == stack && after.m_41613_() == count && result.m_19089_() != InteractionResult.SUCCESS) return result.m_19089_();
        if (result.m_19089_() == InteractionResult.FAIL) return result.m_19089_();
        if (after != stack) player.m_21008_(hand, after);
        if (gameModeForPlayer == GameType.CREATIVE && !after.m_41619_()) after.m_41764_(count);
        if (after.m_41619_()) player.m_21008_(hand, ItemStack.f_41583_);
        return result.m_19089_();
    }

    /** useItemOn: Forge's RightClickBlock, then the block's use (unless sneaking with an item), then the item's useOn */
    public InteractionResult m_7179_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.m_82425_();
        BlockState state = level.m_8055_(pos);
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        if (gameModeForPlayer == GameType.SPECTATOR) {
            MenuProvider provider = state.m_60750_(level, pos);
            if (provider == null) return InteractionResult.PASS;
            player.m_5893_(provider);
            return InteractionResult.SUCCESS;
        }
        boolean hasItem = !player.m_21205_().m_41619_() || !player.m_21206_().m_41619_();
        boolean bypass = player.m_6144_() && hasItem;
        // Unlike Forge, the item's onItemUseFirst is not called before the block's use, and the
        // item step below ignores cooldowns.
        if (event.getUseBlock() == Event.Result.ALLOW || (event.getUseBlock() != Event.Result.DENY && !bypass)) {
            InteractionResult r = state.m_60664_(level, player, hand, hit);
            if (r.m_19077_()) return r;
        }
        if (event.getUseItem() == Event.Result.ALLOW || (!stack.m_41619_() && event.getUseItem() != Event.Result.DENY)) {
            UseOnContext ctx = new UseOnContext(player, hand, hit);
            if (gameModeForPlayer == GameType.CREATIVE) {
                int count = stack.m_41613_();
                InteractionResult r = stack.m_41661_(ctx);
                stack.m_41764_(count);
                return r;
            }
            return stack.m_41661_(ctx);
        }
        return InteractionResult.PASS;
    }
}
