/*
 * An older WorldEdit helper built around one edit session that is created at construction, either
 * from a player's WorldEdit session or from a new session for a world using the configured change
 * limit. saveTerrain writes the session clipboard as a Sponge schematic. loadSchematic reads a
 * file, moves its origin to a paste position and pastes through the held edit session, replacing
 * that session first when a location is given. pasteSchematic and loadAndPaste form a separate
 * path: they read from WorldEdit's own schematic directory, store the clipboard in the actor's
 * session, and paste at a given position through a new edit session with no change limit.
 */
package hu.Welvator.SaveRegion;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.LocalConfiguration;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.MaxChangedBlocksException;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.extent.clipboard.io.BuiltInClipboardFormat;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormat;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormats;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardReader;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardWriter;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.function.operation.Operations;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.session.ClipboardHolder;
import com.sk89q.worldedit.util.io.Closer;
import com.sk89q.worldedit.util.io.file.FilenameException;
import com.sk89q.worldedit.world.World;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TerrainManager_before_1_15 {
	private final WorldEditPlugin wep;
	  private final WorldEdit we;
	  private final LocalSession localSession;
	  /**
	   * Not final because loadSchematic swaps in a session for the paste location's world.
	   */
	  private EditSession editSession;
	  private final Actor localPlayer;
	
	/**
	 * Takes the edit session from the player's own WorldEdit session, so its limits follow that
	 * session.
	 */
	public TerrainManager_before_1_15(WorldEditPlugin wep, Player player) {
		this.wep = wep;
		this.we = wep.getWorldEdit();
		this.localPlayer = wep.wrapPlayer(player);
		this.localSession = we.getSessionManager().get(localPlayer);
		this.editSession = localSession.createEditSession(this.localPlayer);
	  }

	  /**
	   * Without a player, localPlayer stays null and the new LocalSession begins with no
	   * clipboard.
	   */
	  public TerrainManager_before_1_15(WorldEditPlugin wep, World world) {
	    this.wep = wep;
	    this.we = wep.getWorldEdit();
	    this.localPlayer = null;
	    this.localSession = new LocalSession(we.getConfiguration());
	    this.editSession = we.getEditSessionFactory().getEditSession(world, we.getConfiguration().maxChangeLimit);
	  }
	
	/**
	 * Writes the clipboard already held in localSession; WorldEdit's getClipboard throws when none
	 * has been set.
	 */
	public void saveTerrain(File saveFile) throws Exception {
		ClipboardHolder holder = localSession.getClipboard();
		Clipboard clipboard = holder.getClipboard();
		  
		// This also moves the session clipboard's origin to its minimum corner.
		clipboard.setOrigin(clipboard.getMinimumPoint());
		  
		try
		{
			// Checks the name with schematic as both the default and the only allowed extension,
			// and throws when it is rejected.
			saveFile=we.getSafeSaveFile(localPlayer, saveFile.getParentFile(), saveFile.getName(), "schematic", new String[] { "schematic" });
			FileOutputStream fos = new FileOutputStream(saveFile);
		    BufferedOutputStream bos = new BufferedOutputStream(fos);
			ClipboardWriter writer = BuiltInClipboardFormat.SPONGE_SCHEMATIC.getWriter(bos);
			writer.write(clipboard);
			writer.close();
			bos.close();
			fos.close();
		}
		  catch (Exception e)
		  {
			  e.printStackTrace();
			  throw e;
		  }
	}

	/**
	 * Only files with the schematic extension get through the name check, and detection falls back
	 * to the Sponge format.
	 */
	public void loadSchematic(File f, Location pasteLoc) throws Exception {
	    f = we.getSafeSaveFile(localPlayer, f.getParentFile(), f.getName(), "schematic", new String[] { "schematic"});
	    ClipboardFormat format = ClipboardFormats.findByFile(f);
	    if (format == null) {
	      format = BuiltInClipboardFormat.SPONGE_SCHEMATIC;
	    }
	    ClipboardHolder holder;
	    try (FileInputStream fis = new FileInputStream(f);
	    	BufferedInputStream bis = new BufferedInputStream(fis);
	    	ClipboardReader reader = format.getReader(bis)) {
	    	Clipboard clipboard = reader.read();
	    	
	    	System.out.println(clipboard.getRegion().getHeight());
	        
	        holder = new ClipboardHolder(clipboard);
	    }
	    catch (Exception e) {
	      // A read failure is printed and the method returns without pasting, so callers see no
	      // exception.
	      e.printStackTrace();
	      return;
	    }
	    
	    // When pasteLoc is null, the position comes from localSession's clipboard origin, not from
	    // the file just read.
	    holder.getClipboard().setOrigin(getPastePosition(pasteLoc));
	    
	    // Replaces the constructor's edit session with one for pasteLoc's world, capped at
	    // maxChangeLimit. Without pasteLoc the constructor's edit session stays.
	    if (pasteLoc != null) editSession = we.getEditSessionFactory().getEditSession(BukkitAdapter.adapt(pasteLoc.getWorld()), we.getConfiguration().maxChangeLimit);
	    
	    // Pastes at the origin that was just set, with air blocks included.
	    Operation operation= holder.createPaste(editSession).to(holder.getClipboard().getOrigin()).ignoreAirBlocks(false).build();
	    try {
	        Operations.completeLegacy(operation);
	      } catch (MaxChangedBlocksException e) {
	        // Hitting the change limit is only printed, and the changes made so far are still
	        // flushed below.
	        e.printStackTrace();
	      }
	    // Commits any changes the edit session has queued so they reach the world.
	    editSession.flushSession();
	}
	
	/**
	 * Returns whatever loadAndPaste returns, or false when opening the edit session or pasting
	 * throws.
	 */
	public boolean pasteSchematic(CommandSender sender, BlockVector3 position, String schematic, World world) {
    	Actor actor = wep.wrapCommandSender(sender);
		LocalSession session;
        session = we.getSessionManager().get(actor);
        // Turns off inventory use for this session, so the paste does not use the actor's
        // inventory.
        session.setUseInventory(false);
        // A change limit of -1 means unlimited, and try-with-resources closes the session once the
        // paste is done.
        try (EditSession editSession = we.getEditSessionFactory().getEditSession(world, -1)) {
            return loadAndPaste(schematic, we, session, editSession, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
	
	/**
	 * Returns false when the file is missing, lies outside the schematic directory, no format
	 * matches, or reading or pasting throws.
	 */
	public boolean loadAndPaste(String schematic, WorldEdit we, LocalSession session, EditSession editSession, BlockVector3 location) throws FilenameException {
		 String filename = schematic + ".schematic";
		 LocalConfiguration config = we.getConfiguration();
		 // The directory comes from WorldEdit's configured saveDir, resolved against WorldEdit's
		 // working directory.
		 File dir = we.getWorkingDirectoryFile(config.saveDir);
		 File f = new File(dir, filename);
		  
		 if (!f.exists()) {
		   System.out.println("Schematic " + filename + " does not exist!");
		   return false;
		 }
		 
		 ClipboardFormat fileFormat = ClipboardFormats.findByFile(f);
		 // The mcedit alias is used only when nothing is detected from the file.
		 ClipboardFormat aliasFormat = ClipboardFormats.findByAlias("mcedit");
		 ClipboardFormat format = (fileFormat == null) ? aliasFormat : fileFormat;
		 if (format == null) {
			 System.out.println("Unknown schematic format for file " + f.getName());
			 return false;
		 }
		    
		 try (Closer closer = Closer.create()) {
			 // Canonical paths collapse ".." parts. For example, dir /srv/schematics with name
			 // ../x gives /srv/x.schematic; it is shorter than the dir path, so substring throws,
			 // and the catch returns false.
			 String filePath = f.getCanonicalPath();
			 String dirPath = dir.getCanonicalPath();
			   
			 // Only read files that resolve inside the schematic directory
			 if (!filePath.substring(0, dirPath.length()).equals(dirPath)) {
			      System.out.println("Clipboard file could not read or it does not exist.");
			      return false;
			 }
			 else {
				 FileInputStream fis = closer.register(new FileInputStream(f));
			     BufferedInputStream bis = closer.register(new BufferedInputStream(fis));
			     ClipboardReader reader = closer.register(format.getReader(bis));
				     
			     Clipboard clipboard = reader.read();
				     
			     // Replaces whatever clipboard the actor's session held before.
			     session.setClipboard(new ClipboardHolder(clipboard));
			 }
			   
			 // Reads the holder back from the session, so the paste uses the clipboard that was
			 // just stored.
			 ClipboardHolder holder = session.getClipboard();
			 	  
			 Operation operation = holder.createPaste(editSession).to(location).ignoreAirBlocks(false).build();
			 Operations.complete(operation);
			 System.out.println("pasted");
		 }
		catch(Exception e) {
			e.printStackTrace();
			return false;
		}
			   
		return true;
	}
	
	/**
	 * With a null location, the paste position is the origin of localSession's current clipboard.
	 */
	public void loadSchematic(File saveFile) throws Exception {
		loadSchematic(saveFile, null);
	}
		    
	/**
	 * Floors to block coordinates; for example, (10.7, 64.0, -3.2) becomes (10, 64, -4).
	 */
	private BlockVector3 getPastePosition(Location loc) throws Exception {
		BlockVector3 to = null;
			    
		 if (loc == null) {
			  to = localSession.getClipboard().getClipboard().getOrigin();
		 }
		 else {
			  to = BlockVector3.at(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
		 }
		return to;
	}
}
