/*
 * Runs the Encourager plugin through StandInServer: the one-time setup deletes the config and data
 * files and starts a shared server, and each test feeds it typed lines through run, which captures
 * System.out, then checks the printed lines and the balances in DataStoring.points. The server and
 * the static DataStoring maps are shared by every test, so each test uses player names of its own.
 * restart replaces the shared server, rewrites the crazy setting and empties the static maps, so
 * whatever the plugin holds afterwards must have come back from its files.
 */
package com.valnotra.bukkit.encourager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.IntStream;

import org.bukkit.StandInServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Drives the plugin through the stand-in server, as a player would; each test has its own players. */
class EncouragerTest {
	/**
	 * Relative to the working directory, as is the plugins/NAME data folder that StandInServer
	 * hands the plugin.
	 */
	private static final Path CONFIG = Path.of("plugins/Encourager/config.yml");
	private static final File POINTS_FILE = new File("plugins/Encourager/data/pointslist.yml");
	private static StandInServer server;

	@BeforeAll
	static void start() throws Exception {
		// File.delete just returns false for a missing file, so a first run and a rerun start the
		// same way.
		CONFIG.toFile().delete();
		POINTS_FILE.delete();
		new File("plugins/Encourager/data/toolslist.yml").delete();
		server = new StandInServer();
		server.start();
	}

	/** Handles the lines and returns what they printed. */
	private static String run(String... lines) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The real System.out is put back in finally, so a line whose handling throws doesn't
		// leave later output captured.
		System.setOut(new PrintStream(printed, true));
		try {
			for (String line : lines) {
				server.handle(line);
			}
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	/** Disables the plugin, forgets what it holds, as a new process would, and enables it again. */
	private static void restart(String crazy) throws Exception {
		server.stop();
		// Needs a crazy key already in the written config, since replaceFirst with no match
		// changes nothing; with "true", crazy: false becomes crazy: true.
		Files.writeString(CONFIG, Files.readString(CONFIG).replaceFirst("crazy: \\w+", "crazy: " + crazy));
		// The maps are static and outlive onDisable, so without clearing them a test couldn't tell
		// that the new enable read the files.
		DataStoring.points.clear();
		DataStoring.list.clear();
		// A new StandInServer brings a new Server, so players join again at the world spawn and
		// lose the item in hand and the world they reached.
		server = new StandInServer();
		server.start();
	}

	/**
	 * Balances are kept as strings; a player with no entry gives null.
	 */
	private static String points(String name) { return DataStoring.points.get(name); }

	@Test
	void enableWritesDefaultConfigAndRegistersTheCommands() throws Exception {
		assertTrue(Files.readString(CONFIG).contains("nvision-time: 300"));
		// Each executor turns the console away, so the server shows the command's usage.
		for (String command : new String[] {"tools", "clear", "points", "heal", "nvision", "tpnether", "tpnormal", "feed"}) {
			// PluginCommand puts the label in place of <command> in the usage and the console
			// prints it with println, so each reply is just the slash, the label and a newline.
			assertEquals("/" + command + "\n", run("/" + command));
		}
	}

	@Test
	void blockBreaksGiveTheRewardOfTheirTier() {
		// The balances 1, 2, 4 and 9 mean ids 7 and 2 each add one point, id 1 adds two and id 56
		// five; the second break of id 7 must leave 9.
		run("miner break 7");
		assertEquals("1", points("miner"));
		run("miner break 2");
		assertEquals("2", points("miner"));
		run("miner break 1");
		assertEquals("4", points("miner"));
		run("miner break 56");
		assertEquals("9", points("miner"));
		run("miner break 7");
		assertEquals("9", points("miner"));
	}

	@Test
	void killsOfAnimalsAndMonstersGiveTheirRewards() {
		// Two animals make 4, so an animal is worth 2; the monster then adds 5.
		run("hunter kill animal", "hunter kill animal");
		assertEquals("4", points("hunter"));
		run("hunter kill monster");
		assertEquals("9", points("hunter"));
	}

	@Test
	void onlyACaughtFishGivesPoints() {
		// Null rather than "0": a cast without a catch creates no entry.
		run("angler fish FISHING");
		assertNull(points("angler"));
		run("angler fish CAUGHT_FISH", "angler fish CAUGHT_FISH", "angler fish FISHING");
		assertEquals("3", points("angler"));
	}

	@Test
	void pointsShowsTheBalanceOrThatThereIsNone() {
		assertTrue(run("newcomer /points").contains("[newcomer] You have no points yet."));
		DataStoring.setPoints("counter", 7);
		assertTrue(run("counter /points").contains("[counter] Points: 7"));
	}

	@Test
	void toolsChargesTheFirstClaimAndThenWaitsForTheDelay() {
		// Every claim needs the price, though only the first one pays it.
		DataStoring.setPoints("builder", 250);
		String out = run("builder /tools");
		assertTrue(out.contains("builder receives [1 x 278, 1 x 277, 1 x 279, 1 x 276, 16 x 364]"));
		assertTrue(out.contains("[builder] Here are your tools!"));
		assertEquals("150", points("builder"));
		out = run("builder /tools");
		// (?s) lets .* cross lines; the wait is 3600 seconds but may read 3599 if a second
		// boundary passes between the claims.
		assertTrue(out.matches("(?s).*\\[builder] You can get your tools again in 3(599|600) seconds\\..*"), out);
		assertFalse(out.contains("receives"));
		DataStoring.setPoints("poor", 99);
		// 99 is one short of the 100 price, and the refusal leaves the balance as it was.
		assertTrue(run("poor /tools").contains("[poor] You don't have enough points"));
		assertEquals("99", points("poor"));
	}

	@Test
	void clearEmptiesTheInventory() {
		String out = run("tidy /clear");
		assertTrue(out.contains("tidy's inventory is cleared"));
		assertTrue(out.contains("[tidy] Your inventory is clear."));
	}

	@Test
	void healAndNightVisionApplyTheirEffectsForTheirPrices() {
		// 45 pays 20 for heal and 20 for night vision, leaving 5, too little for a second heal.
		DataStoring.setPoints("potions", 45);
		String out = run("potions /heal");
		assertTrue(out.contains("potions gets HEAL for 5 ticks, amplifier 1"));
		assertTrue(out.contains("[potions] The effect is on you!"));
		assertEquals("25", points("potions"));
		// 6000 ticks at Minecraft's 20 ticks a second are 300 seconds, the nvision-time the
		// default config holds.
		assertTrue(run("potions /nvision").contains("potions gets NIGHT_VISION for 6000 ticks, amplifier 1"));
		assertEquals("5", points("potions"));
		out = run("potions /heal");
		assertTrue(out.contains("[potions] You don't have enough points"));
		assertFalse(out.contains("gets"));
	}

	@Test
	void feedFillsTheFoodBar() {
		// 15 pays the 10 for food and leaves 5, which can't pay again.
		DataStoring.setPoints("hungry", 15);
		String out = run("hungry /feed");
		assertTrue(out.contains("hungry's food level is 20"));
		assertTrue(out.contains("[hungry] You are fed!"));
		assertEquals("5", points("hungry"));
		assertTrue(run("hungry /feed").contains("[hungry] You don't have enough points"));
	}

	@Test
	void tpnetherTakesThePlayerToTheNetherOnce() {
		// With no entry the refusal says there are no points, not that there are too few.
		assertTrue(run("traveller /tpnether").contains("[traveller] You have no points yet."));
		DataStoring.setPoints("traveller", 40);
		String out = run("traveller /tpnether");
		assertTrue(out.contains("traveller is teleported to world_nether 0.0,64.0,0.0"));
		assertTrue(out.contains("Lightning effect at world_nether 0.0,64.0,0.0"));
		assertTrue(out.contains("[traveller] Welcome to the nether!"));
		assertEquals("10", points("traveller"));
		// The teleport put the player in world_nether, so the second call is refused and charges
		// nothing.
		assertTrue(run("traveller /tpnether").contains("[traveller] You are already in the nether!"));
		assertEquals("10", points("traveller"));
	}

	@Test
	void tpnormalBringsThePlayerBackForFree() {
		assertTrue(run("homebody /tpnormal").contains("[homebody] You are already in the normal world!"));
		DataStoring.setPoints("homebody", 30);
		run("homebody /tpnether");
		String out = run("homebody /tpnormal");
		assertTrue(out.contains("homebody is teleported to world 0.0,64.0,0.0"));
		assertTrue(out.contains("[homebody] Welcome back to the normal world!"));
		// 30 pays exactly for tpnether, and tpnormal still succeeds at 0.
		assertEquals("0", points("homebody"));
	}

	@Test
	void aBlazeRodClickStrikesOnlyWhileCrazyIsOn() throws Exception {
		DataStoring.setPoints("zeus", 60);
		assertFalse(run("zeus hold 369", "zeus click").contains("Lightning"));
		// restart empties DataStoring, so the 60 points come back only through the save on disable
		// and the load on enable, and the rod must be held again.
		restart("true");
		String out = run("zeus hold 369", "zeus click");
		assertTrue(out.contains("Lightning strikes at world 10.0,64.0,0.0"));
		assertTrue(out.contains("Explosion of power 4.0 at world 10.0,64.0,0.0"));
		// 60 pays 50, leaving 10, too little for another strike.
		assertEquals("10", points("zeus"));
		assertTrue(run("zeus click").contains("[zeus] You don't have enough points"));
		assertFalse(run("zeus hold 280", "zeus click").contains("[zeus]"));
	}

	@Test
	void disableSavesAndTheNextEnableLoads() throws Exception {
		DataStoring.setPoints("keeper", 242);
		// 242 pays 100 for the tools, leaving the 142 checked after the restart.
		run("keeper /tools");
		restart("false");
		assertTrue(run("keeper /points").contains("[keeper] Points: 142"));
		// The claim time survives the restart too, so the delay still holds.
		assertTrue(run("keeper /tools").contains("You can get your tools again in"));
		// The disabled plugin's auto-save has ended, so at most the new one runs.
		assertTrue(Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.toString(stack).contains("Encourager$1.run")).count() <= 1);
		// A points file that can't be read is kept aside, not replaced by the next save.
		Path broken = Path.of(POINTS_FILE + ".broken");
		// A copy left by an earlier run would let the final check pass without this run's work.
		Files.deleteIfExists(broken);
		// Stopping first lets onDisable save before the file is overwritten with a flow sequence
		// that is never closed.
		server.stop();
		Files.writeString(POINTS_FILE.toPath(), "keeper: [142\n");
		// This enable meets the unreadable file; the restart that follows saves again, and the
		// broken copy must outlive that save.
		server.start();
		restart("false");
		assertEquals("keeper: [142\n", Files.readString(broken));
	}

	@Test
	void autoSaveWritesTheDataWhilePlayersAreOnline() throws Exception {
		restart("false");
		// Deleted after the restart's own save, so a file found later comes from a save made while
		// the player is online.
		POINTS_FILE.delete();
		run("online break 1");
		String saved = "";
		// 150 polls 100 ms apart give the save about 15 seconds.
		for (int i = 0; i < 150 && !saved.contains("online: '1'"); i++) {
			Thread.sleep(100);
			saved = POINTS_FILE.exists() ? Files.readString(POINTS_FILE.toPath()) : "";
		}
		// The value is quoted because balances are strings and SnakeYAML quotes a string that
		// would otherwise read as a number.
		assertTrue(saved.contains("online: '1'"), saved);
		// A save while players earn points fails on none of them.
		Thread earners = new Thread(() -> IntStream.range(0, 20000).forEach(i -> DataStoring.setPoints("earner" + i, i)));
		PrintStream err = System.err;
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		System.setErr(new PrintStream(errors, true));
		try {
			earners.start();
			while (earners.isAlive()) {
				// Saves back to back on this thread until the earner thread ends, so the saves
				// overlap its writes.
				DataStoring.saveHashMap(DataStoring.points, POINTS_FILE, new YamlConfiguration());
			}
		} finally {
			System.setErr(err);
			// In finally so the earner entries reach no later save or test, even if a save throws.
			DataStoring.points.keySet().removeIf(name -> name.startsWith("earner"));
		}
		assertEquals("", errors.toString());
	}
}
