// Stand-in for the Bukkit server API.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Unlike Bukkit's, it has no item, is not cancellable and extends no Event.
 */
public class PlayerInteractEvent {
	private final Player player;
	private final Action action;
	private final EquipmentSlot hand;
	private final Block clickedBlock;
	private final BlockFace blockFace;

	public PlayerInteractEvent(Player player, Action action, EquipmentSlot hand, Block clickedBlock, BlockFace blockFace) {
		this.player = player;
		this.action = action;
		this.hand = hand;
		this.clickedBlock = clickedBlock;
		this.blockFace = blockFace;
	}

	public Player getPlayer() { return player; }

	public Action getAction() { return action; }

	public EquipmentSlot getHand() { return hand; }

	public Block getClickedBlock() { return clickedBlock; }

	public BlockFace getBlockFace() { return blockFace; }
}
