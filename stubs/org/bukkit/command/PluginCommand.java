// Stand-in for the Bukkit API's PluginCommand: a command from plugin.yml, run by the executor the plugin sets.
package org.bukkit.command;

public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	/** As a server does, the usage is sent when the executor returns false. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean done = executor.onCommand(sender, this, label, args);
		if (!done) {
			sender.sendMessage(usage.replace("<command>", label));
		}
		return done;
	}
}
