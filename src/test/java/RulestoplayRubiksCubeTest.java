import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class RulestoplayRubiksCubeTest
{
	static final LinkedBlockingQueue messages = new LinkedBlockingQueue();
	static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	static
	{
		System.setProperty("java.awt.headless", "true");
		System.setOut(new PrintStream(out, true));
		Message.addListener(new MessageListener()
		{
			public void showMessage(int level, String title, String text, Throwable throwable)
			{
				messages.add(text);
			}
		});
	}

	/**
	 * The captures and the static flags are shared across tests, so each test must start from
	 * cleared state.
	 */
	@Before
	public void reset()
	{
		VservManager.startMainApp = false;
		RulestoplayRubiksCube.isStartInstanceRunning = false;
		RulestoplayRubiksCube.isEndInstanceRunning = false;
		messages.clear();
		out.reset();
	}

	void launch()
	{
		Headless.main(new String[] {"--appclassloader", "system", "RulestoplayRubiksCube"});
	}

	int ads(String when)
	{
		// Counts occurrences by splitting; the -1 limit keeps trailing empty pieces, so output
		// ending in one "Ad at end" gives two pieces, counted as 1.
		return out.toString().split("Ad at " + when, -1).length - 1;
	}

	@Test
	public void launchRequestsRulesPageAndEnds() throws Exception
	{
		launch();
		assertEquals("MIDlet requests that the device handle the following URL: http://apps.example/Rules-to-play-Rubiks-Cube/",
				messages.poll(10, TimeUnit.SECONDS));
		assertNull(MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void resumeGoesToMainAppAndSetsNoAdUpAgain() throws Exception
	{
		launch();
		RulestoplayRubiksCube midlet = (RulestoplayRubiksCube) RulestoplayRubiksCube.vservMidlet;
		midlet.startApp();
		// showAtStart sets this flag to true, so clearing it changes what the second startApp call
		// sees.
		VservManager.startMainApp = false;
		midlet.startApp();
		assertNotNull(messages.poll(10, TimeUnit.SECONDS));
		assertNotNull(messages.poll(10, TimeUnit.SECONDS));
		assertEquals(1, ads("start"));
		assertEquals(1, ads("end"));
	}

	@Test
	public void pauseReachesMainAppOnlyOnceItRuns()
	{
		final int[] paused = {0};
		RulestoplayRubiksCube midlet = new RulestoplayRubiksCube()
		{
			public void pauseMainApp()
			{
				paused[0]++;
			}
		};
		// pauseMainApp is reached only once VservManager.startMainApp is true.
		midlet.pauseApp();
		assertEquals(0, paused[0]);
		VservManager.startMainApp = true;
		midlet.pauseApp();
		assertEquals(1, paused[0]);
	}
}
