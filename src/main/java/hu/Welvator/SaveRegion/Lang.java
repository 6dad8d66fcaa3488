/*
 * Holds a YAML configuration reference and four private string fields, declared with no initial
 * values and no accessors.
 */
package hu.Welvator.SaveRegion;

import org.bukkit.configuration.file.YamlConfiguration;

public class Lang {
	
	YamlConfiguration lang;
	
    private String successfull_save;
    private String successfull_load;
    private String notfound;
    private String noselection;
    
}
