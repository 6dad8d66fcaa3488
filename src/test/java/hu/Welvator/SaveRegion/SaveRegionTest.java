/*
 * Runs the plug-in's /saveregion command and its TerrainManager_before_1_15 class against a
 * file-backed server, then checks the world's blocks, the chat replies and the files under the
 * data folder. Each test starts with a fresh server in a new temporary folder, with stone at 1 64
 * 1, glass at 2 65 2 and steve's selection spanning those two corners. Commands go through run, so
 * their replies pile up in steve.messages in order. Block maps are copied before later commands
 * change the live world, then compared whole.
 */
package hu.Welvator.SaveRegion;

import static org.junit.jupiter.api.Assertions.*;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.extent.clipboard.io.BuiltInClipboardFormat;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.session.ClipboardHolder;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SaveRegionTest {
	/**
	 * Reply expected whenever a name has no saved region, shared by two tests.
	 */
	static final String NOT_FOUND = ChatColor.RED + "Nem l\ufffdtezik ilyen ter\ufffdlet!";
	@TempDir
	File dir;
	Server server;
	Player steve;
	World world;
	WorldEditPlugin wep;

	@BeforeEach
	void start() throws Exception {
		// A new server per test gives each test its own empty data folders, so saves and config
		// never carry over.
		server = new Server(dir);
		// /setblock sends no reply and //pos1 and //pos2 send one each, so steve starts every test
		// with exactly two messages; the selection is the 2 by 2 by 2 box from 1 64 1 to 2 65 2.
		run("/setblock 1 64 1 stone", "/setblock 2 65 2 glass", "//pos1 1 64 1", "//pos2 2 65 2");
		// steve only exists after run, because dispatch creates a player the first time a command
		// names him.
		steve = server.getPlayerExact("steve");
		world = server.getWorld("world");
		wep = (WorldEditPlugin) server.getPluginManager().getPlugin("WorldEdit");
	}

	void run(String... commands) {
		// dispatch reads the first word as the sender's name.
		for (String command : commands) server.dispatch("steve " + command);
	}

	String lastMessage() {
		// Throws if steve has received no message yet.
		return steve.messages.get(steve.messages.size() - 1);
	}

	File data(String path) {
		// Matches the plugins/<name> data folder the server gives the plug-in under dir.
		return new File(dir, "plugins/SaveRegion/" + path);
	}

	@Test
	void loadPutsBackTheSavedBlocks() {
		run("/saveregion save house");
		// Snapshot taken right after saving, because world.blocks changes with every later
		// command.
		Map<String, String> saved = new TreeMap<>(world.blocks);
		// Replaces the stone, fills an empty cell with sand and clears the glass, so load must
		// restore both blocks and air.
		run("/setblock 1 64 1 dirt", "/setblock 2 64 2 sand", "/setblock 2 65 2 air", "/saveregion load house");
		assertEquals(saved, world.blocks);
		assertTrue(data("saves/house.schematic").exists());
		assertEquals("world", YamlConfiguration.loadConfiguration(data("config.yml")).getString("house.world"));
		// A directory at the schematic's path makes saving shed fail, which must give the error
		// reply and add no shed entry to config.yml.
		data("saves/shed.schematic").mkdirs();
		run("/saveregion save shed");
		assertEquals(ChatColor.RED + "Nem sikerült lementeni a területet!", lastMessage());
		assertFalse(YamlConfiguration.loadConfiguration(data("config.yml")).contains("shed"));
	}

	@Test
	void listNamesTheSavedRegions() {
		run("/saveregion save house", "/saveregion save shed", "/saveregion list");
		assertEquals(ChatColor.GREEN + "[house, shed]", lastMessage());
	}

	@Test
	void removeForgetsTheRegion() {
		run("/saveregion save house", "/saveregion remove house", "/saveregion list");
		assertEquals(ChatColor.GREEN + "[]", lastMessage());
		run("/saveregion load house");
		assertEquals(NOT_FOUND, lastMessage());
		assertFalse(data("saves/house.schematic").exists());
		assertFalse(YamlConfiguration.loadConfiguration(data("config.yml")).contains("house"));
	}

	@Test
	void mistakesGetUsageOrAnError() {
		run("/saveregion", "/saveregion save", "/saveregion load", "/saveregion load nothing");
		// subList(2, 6) skips the two //pos replies from start, leaving one reply per command:
		// general usage, save usage, load usage, then the not-found error.
		assertEquals(List.of(ChatColor.AQUA + "/saveregion <save, load, list, remove>", ChatColor.AQUA + "/SaveRegion save <SchematicName>",
				ChatColor.AQUA + "/SaveRegion load <SchematicName>", NOT_FOUND), steve.messages.subList(2, 6));
		// alex is a new player with no selection, so save must only reply with an error and write
		// no file.
		server.dispatch("alex /saveregion save house");
		assertEquals(List.of(ChatColor.RED + "Nem jelöltél ki területet!"), server.getPlayerExact("alex").messages);
		assertFalse(data("saves/house.schematic").exists());
	}

	@Test
	void terrainManagerSavesTheClipboardAndPastesItBack() throws Exception {
		run("/saveregion save house");
		Map<String, String> saved = new TreeMap<>(world.blocks);
		TerrainManager_before_1_15 tm = new TerrainManager_before_1_15(wep, steve);
		File copy = new File(dir, "copy.schematic");
		// Fills steve's clipboard from the schematic the command wrote, so saveTerrain has
		// something to write.
		wep.getSession(steve).setClipboard(new ClipboardHolder(BuiltInClipboardFormat.SPONGE_SCHEMATIC.getReader(new FileInputStream(data("saves/house.schematic"))).read()));
		tm.saveTerrain(copy);
		// A .txt target must throw rather than be written.
		assertThrows(Exception.class, () -> tm.saveTerrain(new File(dir, "copy.txt")));
		world.blocks.clear();
		// Pasting at 1 64 1, the saved region's minimum corner, must put stone and glass back
		// where they were.
		tm.loadSchematic(copy, new Location(world, 1, 64, 1));
		assertEquals(saved, world.blocks);
		world.blocks.clear();
		tm.loadSchematic(copy);
		assertEquals(saved, world.blocks);
	}

	@Test
	void pasteSchematicPastesFromTheSchematicsFolder() throws Exception {
		run("/saveregion save house");
		File schematics = new File(dir, "plugins/WorldEdit/schematics");
		schematics.mkdirs();
		// The saved file is copied into WorldEdit's schematics folder, where pasteSchematic looks
		// names up.
		Files.copy(data("saves/house.schematic").toPath(), new File(schematics, "house.schematic").toPath());
		world.blocks.clear();
		TerrainManager_before_1_15 tm = new TerrainManager_before_1_15(wep, steve);
		assertTrue(tm.pasteSchematic(steve, BlockVector3.at(11, 64, 1), "house", BukkitAdapter.adapt(world)));
		// The minimum corner lands on the given point: 1 64 1 moves to 11 64 1 and 2 65 2 to 12 65
		// 2, a shift of 10 in x.
		assertEquals(Map.of("11 64 1", "stone", "12 65 2", "glass"), world.blocks);
		// Keeping only 30 bytes leaves the header whole but cuts the compressed body, so the file
		// is recognised and reading then fails.
		Files.write(new File(schematics, "bad.schematic").toPath(), Arrays.copyOf(Files.readAllBytes(data("saves/house.schematic").toPath()), 30));
		assertFalse(tm.pasteSchematic(steve, BlockVector3.at(11, 64, 1), "bad", BukkitAdapter.adapt(world)));
		assertFalse(tm.pasteSchematic(steve, BlockVector3.at(11, 64, 1), "nothing", BukkitAdapter.adapt(world)));
		// Lists the process's open file descriptors and requires none inside the schematics
		// folder, so every stream opened above, failed pastes included, was closed.
		for (File fd : new File("/proc/self/fd").listFiles()) assertFalse(fd.getCanonicalPath().startsWith(schematics.getCanonicalPath()));
	}

	@Test
	void removeDeletesNothingOutsideSaves() throws Exception {
		run("/saveregion save ../victim");
		// saves/../victim.schematic resolves to this file, directly in the data folder and outside
		// saves.
		File victim = data("victim.schematic");
		victim.createNewFile();
		run("/saveregion remove ../victim");
		// remove with the same name must leave that file alone.
		assertTrue(victim.exists());
	}
}
