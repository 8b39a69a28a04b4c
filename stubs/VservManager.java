// Stand-in for the third-party ad SDK, which cannot be had: it shows no ad, prints the ad it
// stands in for and hands on to the MIDlet as the SDK does after each ad.
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager
{
	public static boolean startMainApp = false;

	private MIDlet midlet;
	private Hashtable config;

	public VservManager(MIDlet midlet, Hashtable config)
	{
		this.midlet = midlet;
		this.config = config;
	}

	private void show(String when)
	{
		System.out.println("Ad at " + when + " (no ad shown): zoneId " + config.get("zoneId")
				+ ", staticAdTemplate " + config.get("staticAdTemplate"));
	}

	public void showAtStart()
	{
		show("start");
		startMainApp = true;
		try
		{
			midlet.getClass().getMethod("startMainApp", new Class[0]).invoke(midlet, new Object[0]);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e.toString());
		}
	}

	public void showAtEnd()
	{
		show("end");
		midlet.notifyDestroyed();
	}
}
