/*
 * A Bukkit plugin that handles the SaveRegion command with save, load, list and remove
 * subcommands. save takes the sender's WorldEdit selection, has TerrainManager write it as a
 * schematic in the data folder's saves directory, and records the region's world name under the
 * schematic name in config.yml. load requires that name to be a top-level config key, then passes
 * the file name and the stored world to TerrainManager for pasting. list prints the top-level
 * keys, and remove deletes both the config entry and the file. Each of these paths re-reads config
 * with getConfig before using it.
 */
package hu.Welvator.SaveRegion;

import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.regions.Region;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class SaveRegion extends JavaPlugin{
	
	WorldEditPlugin wep = (WorldEditPlugin)Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
	FileConfiguration config = getConfig();
	TerrainManager tm;
	
	@Override public void onEnable() { 
		// TerrainManager copies wep in its constructor, so wep is assigned first.
		wep = (WorldEditPlugin)Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
		tm = new TerrainManager(this);
 	}
	public void onReload() { }
	public void onDisable() { }
	
	/**
	 * Returns true for every SaveRegion invocation, even with bad arguments, so Bukkit never
	 * prints the command's usage text itself. The subcommand checks are separate ifs rather than
	 * else-ifs, so args[0] is tested against each one in turn.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if ( cmd.getName().equalsIgnoreCase("SaveRegion")) {            
			if(args.length>0) {
				if(args[0].equalsIgnoreCase("save")&&args.length==2)save(sender,args[1]);
				if(args[0].equalsIgnoreCase("save")&&args.length!=2)sender.sendMessage(ChatColor.AQUA + "/SaveRegion save <SchematicName>");
				if(args[0].equalsIgnoreCase("load")&&args.length==2){
					config=getConfig();
					// save stores "name.world", which makes "name" a top-level key, so only names
					// that were saved pass this check.
					if(config.contains(args[1]))load(sender,args[1]);
					else sender.sendMessage(ChatColor.RED + "Nem l\ufffdtezik ilyen ter\ufffdlet!");
				}
				if(args[0].equalsIgnoreCase("load")&&args.length!=2)sender.sendMessage(ChatColor.AQUA + "/SaveRegion load <SchematicName>");
				if(args[0].equalsIgnoreCase("list")){
					config=getConfig();
					// Prints the set of top-level keys, for example [base, tower].
					sender.sendMessage(ChatColor.GREEN + ""+config.getKeys(false));
				}
				if(args[0].equalsIgnoreCase("remove")&&args.length==2) {
					config=getConfig();
					if(config.contains(args[1])){
						File savesDir = new File(getDataFolder(), "saves");
						File saveFile = new File(savesDir, args[1] + ".schematic");
						// Setting the key to null removes the whole entry, and config.yml is
						// written before the schematic file is touched.
						config.set(args[1],null);
						saveConfig();
						// The file is deleted only when its canonical path lies under saves, so a
						// name such as ../x cannot delete anything outside it. The config entry is
						// removed and the success message is sent either way.
						if (isInsideFolder(savesDir, saveFile)) saveFile.delete();
						sender.sendMessage(ChatColor.AQUA + "Ment\ufffds sikeresen t\ufffdr\ufffdlve");
					}else sender.sendMessage(ChatColor.RED + "Nem l\ufffdtezik ilyen ter\ufffdlet!");
				}
			}else sender.sendMessage(ChatColor.AQUA + "/saveregion <save, load, list, remove>");
			return true;
		}
		return false; 
	}
	
	/**
	 * Path.startsWith compares whole name elements, so saves2/a is not inside saves. An
	 * IOException while resolving either path counts as outside.
	 */
	private boolean isInsideFolder(File dir, File file) {
		try {
			return file.getCanonicalFile().toPath().startsWith(dir.getCanonicalFile().toPath());
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Any failure to get the selection, to write the schematic or to save the config ends with a
	 * red message to the sender, not an exception.
	 */
	private void save(CommandSender sender, String name)
	{
		config=getConfig();
		Region region;
		
		try 
		{
			// Throws when the sender is not a player or the selection is incomplete. The command
			// then stops with an error message.
			LocalSession session = wep.getSession(getServer().getPlayerExact(sender.getName()));
			region = session.getSelection(session.getSelectionWorld());
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			sender.sendMessage(ChatColor.RED + "Nem jelöltél ki területet!");
			return;
		}
		
		File saveFile = new File(getDataFolder(), "saves");
		saveFile.mkdirs();
		// Once the directory exists, the same variable is reused for the target file. For example,
		// name base gives saves/base.schematic.
		saveFile = new File(getDataFolder(),"saves/" + name + ".schematic");
		
		try 
		{
			tm.saveTerrain(saveFile,region, sender);
			// load reads this world name to decide where to paste. If saveTerrain throws, the name
			// is not recorded.
			config.set(name+".world",region.getWorld().getName());
			File conf = new File(getDataFolder(),"config.yml");
			// Writes the whole in-memory config, not just the new key, to the data folder's
			// config.yml.
			config.save(conf);
			sender.sendMessage(ChatColor.AQUA + "Terület sikeresen lementve " + ChatColor.YELLOW + name + ChatColor.AQUA + " néven");
		} 
		catch (Exception e) 
		{
			// Failures from saveTerrain or config.save land here. saveTerrain has already printed
			// its own stack trace.
			sender.sendMessage(ChatColor.RED + "Nem sikerült lementeni a területet!");
		}
	}
	/**
	 * Passes only the file name; TerrainManager resolves it inside the saves directory. The world
	 * name comes from the entry written by save.
	 */
	private void load(CommandSender sender, String name) {
		config=getConfig();
		try 
		{
			tm.load(wep.wrapCommandSender(sender), name + ".schematic", config.getString(name+".world"));
			sender.sendMessage(ChatColor.YELLOW + name + ChatColor.AQUA + " terület sikeresen visszatöltve");
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			sender.sendMessage(ChatColor.RED + "Nem sikerült visszatölteni a területet!");
		}
		}
}
