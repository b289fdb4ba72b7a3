package es.obratia.cc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * One server for the class, since ChestFill and SignUtils keep the first enabled plug-in. Each test
 * works on its own blocks and players; job1Start runs first, before the first timed refresh after
 * tick 1.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class ChestCalculateTest {
	@TempDir
	static File folder;
	static File data;
	static Server server;
	static String started;
	static final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeAll
	static void start() throws Exception {
		data = new File(folder, "plugins/ChestCalculate");
		data.mkdirs();
		// Only the prefix is supplied. job1Start then checks that the file is left exactly as
		// written, and every expected message begins with this prefix translated to §7[Test].
		write("messages.yml", "prefix: '&7[Test]'\n");
		// Output is redirected before the server is built, so the enable message printed during
		// construction lands in the buffer and then in started.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(folder);
		started = run();
	}

	@AfterEach
	void shippedConfig() throws Exception {
		// An empty config.yml plus a reload clears whatever option a test set. ruleFirstItemOption
		// relies on this to turn the first-item option back off.
		config("");
	}

	/** Runs the console lines and returns all printed since the last call. */
	static String run(String... lines) throws Exception {
		for (String line : lines) server.run(line);
		// Decoded as UTF-8 to match the PrintStream, because the § in colour codes takes more than
		// one byte.
		String printed = out.toString("UTF-8");
		out.reset();
		return printed;
	}

	static String config(String yaml) throws Exception {
		write("config.yml", yaml);
		return run("/cc reload");
	}

	static void write(String name, String text) throws Exception {
		Files.write(new File(data, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	void job1Start() throws Exception {
		assertTrue(started.contains("§7[Test]§a ENABLED!"), started);
		assertEquals("prefix: '&7[Test]'\n", read("messages.yml"));
		assertTrue(read("config.yml").contains("TextOnFirstLine: '[cc]'") && read("signs.yml").contains("Signs: []"));
		// The sign goes up while the chest is still empty, so the 64 items shown after 200 ticks
		// in all can only come from the timed refresh.
		run("tick 1", "set 10 64 0 CHEST", "join ann cc.place", "sign ann 10 64 1 south [cc]", "item 10 64 0 0 STONE 64", "tick 199");
		assertTrue(run("show 10 64 1").contains("\n64 items\n"));
	}

	@Test
	void job2Stop() throws Exception {
		// This calls server.run directly, so the disable message stays in the buffer until the
		// empty run call that follows.
		assertFalse(server.run("stop"));
		assertTrue(run().contains("§7[Test]§c DISABLED!"));
	}

	@Test
	void job3PlaceSign() throws Exception {
		String printed = run("set 30 64 0 CHEST", "item 30 64 0 0 STONE 32", "item 30 64 0 1 ENDER_PEARL 16", "join cal cc.place",
				"sign cal 30 64 1 south [CC]", "show 30 64 1");
		// A single 27-slot chest holds 32 + 16 = 48 items. Its capacity is 64 + 16 + 25 empty
		// slots × 64 = 1680, and 100 × 48 / 1680 = 2 percent. The tag is typed in upper case here.
		assertEquals("[cal] §7[Test] §aSign placed.\n§1[Chest]\n2% full\n48 items\nof 1680\n", printed);
		assertTrue(read("signs.yml").contains("- 30,64,1,world\n"));
	}

	@Test
	void job4ClickToRefresh() throws Exception {
		run("set 40 64 0 CHEST", "join dan cc.place cc.update", "sign dan 40 64 1 south [cc]", "item 40 64 0 0 STONE 64");
		// 64 stone plus 26 empty slots gives a capacity of 64 + 26 × 64 = 1728, and 6400 / 1728 =
		// 3 percent. The stone is added after placing, so these numbers come from the click.
		assertEquals("[dan] §7[Test] §aSign updated.\n§1[Chest]\n3% full\n64 items\nof 1728\n", run("click dan 40 64 1 right", "show 40 64 1"));
	}

	@Test
	void job5Break() throws Exception {
		run("set 50 64 0 CHEST", "join eve cc.place", "sign eve 50 64 1 south [cc]");
		assertEquals("[eve] §7[Test] §eSign removed.\n", run("break eve 50 64 1"));
		assertFalse(read("signs.yml").contains("50,64,1"));
	}

	@Test
	void job6CommandRefresh() throws Exception {
		run("set 60 64 0 CHEST", "join fay cc.place", "sign fay 60 64 1 south [cc]", "item 60 64 0 0 STONE 64");
		// The item is added after placing, so the 64 items shown come from this command's refresh.
		String printed = run("/chestcalculate", "show 60 64 1");
		assertTrue(printed.startsWith("§7[Test] §aChest signs updated.\n") && printed.contains("\n64 items\n"), printed);
	}

	@Test
	void job7Reload() throws Exception {
		run("set 70 64 0 CHEST", "join gus cc.place cc.update", "sign gus 70 64 1 south [cc]");
		// Emptying signs.yml and then reloading unregisters the sign at z = 1, so the later click
		// on it prints nothing.
		write("signs.yml", "Signs: []\n");
		assertEquals("§7[Test] §aFiles reloaded.\n", config("TextOnFirstLine: '[fill]'"));
		assertEquals("", run("click gus 70 64 1 right"));
		assertTrue(run("sign gus 70 64 -1 north [fill]").contains("Sign placed."));
		// The stub saver writes the list in block style, with one entry per line.
		assertEquals("Signs:\n- 70,64,-1,world\n", read("signs.yml"));
		run("break gus 70 64 -1");
		assertEquals("Signs: []\n", read("signs.yml"));
	}

	@Test
	void job8TimedRefresh() throws Exception {
		config("broadcastMessageUpdate: true");
		// Replacing the sign at 82,64,1 with stone makes the timed refresh drop that sign from
		// signs.yml. The sign at 80 still shows the stone that was added after placing.
		run("set 80 64 0 CHEST", "set 82 64 0 CHEST", "join hal cc.place", "sign hal 80 64 1 south [cc]", "sign hal 82 64 1 south [cc]",
				"item 80 64 0 0 STONE 64", "set 82 64 1 STONE");
		String printed = run("tick 600", "show 80 64 1");
		assertTrue(printed.contains("§7[Test] §aChest signs updated.\n[hal] §7[Test] §aChest signs updated.\n"), printed);
		assertTrue(printed.contains("\n64 items\n"), printed);
		assertFalse(read("signs.yml").contains("82,64,1"));
	}

	@Test
	void ruleBreakingAChestUnregistersItsSigns() throws Exception {
		run("set 120 64 0 CHEST", "join ned cc.place", "sign ned 120 64 1 south [cc]", "sign ned 120 64 -1 north [cc]",
				"sign ned 120 65 0 up [cc]");
		// Wall signs to the south and north of the chest and a post on top all hang on it. Three
		// removals split into four pieces because the output ends in a newline, hence the minus
		// one.
		assertEquals(3, run("break ned 120 64 0").split("Sign removed.").length - 1);
		assertFalse(read("signs.yml").contains("120,"));
	}

	@Test
	void ruleClickButtonsAndCooldown() throws Exception {
		run("set 110 64 0 CHEST", "join lee cc.place cc.update cc.cooldown.bypass", "join max cc.update", "sign lee 110 64 1 south [cc]");
		// Under the shipped button setting a left click does nothing. lee holds the bypass
		// permission, so lee's back-to-back clicks under ALL both update.
		assertEquals("", run("click lee 110 64 1 left"));
		config("ButtonToUpdateSign: LEFT");
		assertEquals("", run("click lee 110 64 1 right"));
		assertTrue(run("click lee 110 64 1 left").contains("Sign updated."));
		config("ButtonToUpdateSign: ALL");
		assertEquals(2, run("click lee 110 64 1 left", "click lee 110 64 1 right").split("Sign updated.").length - 1);
		// max lacks the bypass, so a second click straight after the first is refused. 100 ticks
		// later it is accepted again.
		assertTrue(run("click max 110 64 1 right", "click max 110 64 1 right").endsWith("[max] §7[Test] §cWait before updating this sign again.\n"));
		assertTrue(run("tick 100", "click max 110 64 1 right").contains("Sign updated."));
	}

	@Test
	void ruleErrorPaths() throws Exception {
		run("set 100 64 0 CHEST", "join jo", "join kim cc.place");
		// Under the shipped setting a refused sign is dropped, so the bare block shows four empty
		// lines.
		assertEquals("[jo] §7[Test] §cYou do not have permission.\n\n\n\n\n", run("sign jo 100 64 1 south [cc]", "show 100 64 1"));
		// A south-facing wall sign at z = 5 hangs on 100,64,4, which is air.
		assertEquals("[kim] §7[Test] §cThe sign is not on a chest.\n\n\n\n\n", run("sign kim 100 64 5 south [cc]", "show 100 64 5"));
		config("DropSignNoPermission: false");
		// With dropping off, the refused sign stays and keeps its typed first line.
		assertTrue(run("sign jo 100 64 1 south [cc]", "show 100 64 1").endsWith("permission.\n[cc]\n\n\n\n"));
		assertTrue(run("sign kim 100 64 5 south [cc]", "show 100 64 5").endsWith("chest.\n[cc]\n\n\n\n"));
		run("sign kim 100 64 -1 north [cc]");
		// jo lacks cc.update, so clicking a registered sign is refused. jo's commands are refused
		// the same way.
		assertEquals("[jo] §7[Test] §cYou do not have permission.\n", run("click jo 100 64 -1 right"));
		assertEquals("[jo] §7[Test] §cYou do not have permission.\n[jo] §7[Test] §cYou do not have permission.\n", run("jo /cc", "jo /cc reload"));
	}

	@Test
	void ruleFirstItemOption() throws Exception {
		run("set 90 64 0 CHEST", "item 90 64 0 0 ENDER_PEARL 16", "join ida cc.place", "sign ida 90 64 1 south [cc]");
		config("CalculateBasedOnFirstItem: true");
		// The first slot holds pearls, so the capacity is 16 × 27 = 432. Adding the chest at x =
		// 91 forms a double chest whose first slot is still the pearls, giving 16 × 54 = 864. With
		// the option off again the capacity is 16 + 53 × 64 = 3408.
		assertTrue(run("/cc", "show 90 64 1").endsWith("\nof 432\n"));
		assertTrue(run("set 91 64 0 CHEST", "/cc", "show 90 64 1").endsWith("\nof 864\n"));
		config("");
		assertTrue(run("/cc", "show 90 64 1").endsWith("\nof 3408\n"));
	}
}
