/*
 * Keeps the sound flag and a descending top-five score table in static fields. They are stored as
 * six newline-separated lines: the flag, then the five scores. load and save swallow I/O and parse
 * errors, so a missing file leaves the in-memory values unchanged.
 */
package de.cysaro.games.johnnyrebreloaded;

import framework.FileIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Settings 
{
	public static boolean soundEnabled;
	public static int[] highscores = new int[]{100, 80, 50, 30, 10};
	
	// read old settings
	public static void load(FileIO files) 
	{
		BufferedReader in = null;
		try 
		{
			in = new BufferedReader(new InputStreamReader(files.readFile(".horsejump")));
			soundEnabled = Boolean.parseBoolean(in.readLine());
			for (int i = 0; i < 5; i++)
			{
				// On a short file, readLine returns null and parseInt throws. Scores read before
				// that point stay replaced, and the rest keep their old values.
				highscores[i] = Integer.parseInt(in.readLine());
			}
		}
		catch (IOException e) 
		{
		} 
		catch (NumberFormatException e) 
		{
		} 
		finally 
		{
			try 
			{
				if (in != null)
				{
					in.close();
				}
			}
			catch (IOException e) 
			{
			}
		}
}

	public static void save(FileIO files)
	{
		BufferedWriter out = null;
		try
		{
			out = new BufferedWriter(new OutputStreamWriter(
					files.writeFile(".horsejump")));
			out.write(Boolean.toString(soundEnabled));
			out.write("\n");
			for (int i = 0; i < 5; i++)
			{
				out.write(Integer.toString(highscores[i]));
				out.write("\n");
			}
		}
		catch (IOException e) 
		{
		} 
		finally 
		{
			try 
			{
				if (out != null)
				{
					out.close();
				}
			} 
			catch (IOException e) 
			{
			}
		}
	}

	public static void addScore(int score)
	{
		for (int i = 0; i < 5; i++) 
		{
			// The strict comparison places a tied score below the existing one. Example: adding 60
			// to {100, 80, 50, 30, 10} shifts 50 and 30 down and drops 10, giving {100, 80, 60,
			// 50, 30}; a score of 10 or less changes nothing.
			if (highscores[i] < score) 
			{
				for (int j = 4; j > i; j--)
					highscores[j] = highscores[j - 1];
				highscores[i] = score;
				break;
			}
		}
	}

}
