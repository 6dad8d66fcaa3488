/*
 * Copies a WorldEdit region into an in-memory clipboard and writes it as a Sponge schematic, and
 * reads a schematic from the plugin's saves directory to paste it back into a named world. The
 * WorldEdit reference is copied from SaveRegion during construction, so SaveRegion must set its
 * field before creating this object. saveTerrain copies blocks from the region's world into a
 * clipboard laid over the same coordinates, then writes the file. load validates the file name,
 * picks a format, reads the file through SchematicLoadTask on the calling thread, and hands the
 * result to paste, which places it at the clipboard's stored origin.
 */
package hu.Welvator.SaveRegion;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldedit.extent.clipboard.BlockArrayClipboard;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.extent.clipboard.io.BuiltInClipboardFormat;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormat;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormats;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardReader;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardWriter;
import com.sk89q.worldedit.function.operation.ForwardExtentCopy;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.function.operation.Operations;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.session.ClipboardHolder;
import com.sk89q.worldedit.util.formatting.text.Component;
import com.sk89q.worldedit.util.formatting.text.TextComponent;
import com.sk89q.worldedit.util.formatting.text.TranslatableComponent;
import com.sk89q.worldedit.util.io.Closer;
import com.sk89q.worldedit.world.World;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class TerrainManager
{
	/**
	 * Used only to find the plugin's data folder when loading.
	 */
	SaveRegion sr;
	WorldEditPlugin wep;
    /**
     * Reads a single clipboard from one file in one given format.
     */
    private static class SchematicLoadTask implements Callable<ClipboardHolder>
    {
        private final File file;
        private final ClipboardFormat format;
 
        SchematicLoadTask(File file, ClipboardFormat format)
        {
            this.file = file;
            this.format = format;
        }

        @Override
        public ClipboardHolder call() throws Exception
        {
                // The Closer closes the reader, the buffer and the stream when the block ends,
                // including when read throws.
                try (Closer closer = Closer.create())
                {
                        FileInputStream fis = closer.register(new FileInputStream(file));
                        BufferedInputStream bis = closer.register(new BufferedInputStream(fis));
                        ClipboardReader reader = closer.register(format.getReader(bis));
                        Clipboard clipboard = reader.read();
                        return new ClipboardHolder(clipboard);
                }
        }
    }
	
	public TerrainManager(SaveRegion saveRegion) {
		sr=saveRegion;
		wep = sr.wep;
	}    
	
    public void saveTerrain(File saveFile, Region region, CommandSender sender) throws Exception
    {
		BlockArrayClipboard target = new BlockArrayClipboard(region);
		target.commit();
        // A change limit of -1 means unlimited. The copy starts at the region's minimum point and
        // goes into the clipboard at that same point, so blocks keep their world coordinates.
        ForwardExtentCopy copy = new ForwardExtentCopy(wep.getWorldEdit().getEditSessionFactory().getEditSession(region.getWorld(), -1), region, target, region.getMinimumPoint());
        
        // Runs the whole copy before anything is written, so the clipboard is complete when
        // written.
        Operations.completeLegacy(copy);
        try
        {
    		Actor localPlayer = wep.wrapCommandSender(sender);
    		// WorldEdit checks the name with schematic as the default and only allowed extension.
    		// A rejected name throws, and the catch below prints and rethrows it.
    		saveFile = wep.getWorldEdit().getSafeSaveFile(localPlayer, saveFile.getParentFile(), saveFile.getName(), "schematic", new String[] { "schematic" });
    		FileOutputStream fos = new FileOutputStream(saveFile);
    		BufferedOutputStream bos = new BufferedOutputStream(fos);
    		ClipboardWriter writer = BuiltInClipboardFormat.SPONGE_SCHEMATIC.getWriter(bos);
    		writer.write(target);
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
    public static void loadTerrain(String name, Location loc) {
    }
    public void load(Actor actor, String filename, String world) throws Exception {
		File dir = new File(sr.getDataFolder(),"saves");

		// Looks the name up in saves, using the Sponge primary extension as the default and
		// allowing any registered format's extension. A rejected name throws to the caller.
		File f = wep.getWorldEdit().getSafeOpenFile(actor, dir, filename, BuiltInClipboardFormat.SPONGE_SCHEMATIC.getPrimaryFileExtension(), ClipboardFormats.getFileExtensionArray());
		// Reports the error to the actor and returns normally, so the caller gets no exception in
		// this case.
		if (!f.exists()) {
			actor.printError(TranslatableComponent.of("worldedit.schematic.load.does-not-exist", new Component[] {TextComponent.of(filename) }));
			return;
		}
		// Detects the format from the file itself and falls back to the sponge alias when none
		// matches.
		ClipboardFormat format = ClipboardFormats.findByFile(f);
		if (format == null) {
			format = ClipboardFormats.findByAlias("sponge");
		}
		if (format == null) {
			actor.printError(TranslatableComponent.of("worldedit.schematic.unknown-format", new Component[] { TextComponent.of("sponge") }));
			return;
		}
		SchematicLoadTask task = new SchematicLoadTask(f, format);
		// call runs the read right here on the current thread; the world is looked up on the
		// server by name.
		paste(actor, BukkitAdapter.adapt(Bukkit.getServer().getWorld(world)), task.call());
	}
	/**
	 * Pastes with the clipboard origin as the target, so blocks land relative to the origin saved
	 * in the file.
	 */
	public void paste(Actor actor, World world, ClipboardHolder holder) throws Exception {
		BlockVector3 to = holder.getClipboard().getOrigin();
		// Air blocks overwrite what is in the world, while biomes and entities are left out.
		Operation operation = holder.createPaste(world).to(to).ignoreAirBlocks(false).copyBiomes(false).copyEntities(false).build();
		 Operations.completeLegacy(operation);
	}
}
