/*
 * Holds every image and sound the game draws or plays as public static fields, so any screen reads
 * them directly as shared global state without passing references around. Java starts each field
 * as null, so each must be assigned before a screen's present or update uses it; the screens here
 * draw them through Graphics.drawPixmap and play click through Sound.play. Several fields are
 * sprite sheets whose sub-rectangles are picked by the callers, so changing an image's layout also
 * means changing the source coordinates in those screens.
 */
package de.cysaro.games.johnnyrebreloaded;

import framework.Pixmap;
import framework.Sound;

public class Assets {
	/**
	 * Sprite sheet; HighScoreScreen takes the 64x64 tile at source (64,64) as its back button and
	 * draws it at (0,416).
	 */
	public static Pixmap buttons;
	/**
	 * Sprite sheet; the help and credits screens take the 64x64 tile at source (0,64) as the next
	 * button at (256,416), which matches their tap area of x > 256 and y > 416.
	 */
	public static Pixmap buttons4;
	public static Pixmap unionFlag;
	public static Pixmap confederateFlag;

	public static Pixmap wonBG;
	public static Pixmap rewardsLarge;
	/**
	 * HighScoreScreen draws only the 196x42 strip starting at source (0,42) as its heading, placed
	 * at (64,20).
	 */
	public static Pixmap mainmenu1;
	public static Pixmap mainmenu1_preparingAd;

	public static Pixmap help1BG;
	public static Pixmap help2BG;
	public static Pixmap help3BG;

	/**
	 * Full-screen help pages: HelpScreen draws instrNBG2 at (0,0) when its page counter equals N,
	 * for N from 1 to 18, so adding a page needs a field here, a case in that screen's present and
	 * a higher page limit in its update.
	 */
	public static Pixmap instr1BG2;
	public static Pixmap instr2BG2;
	public static Pixmap instr3BG2;
	public static Pixmap instr4BG2;
	public static Pixmap instr5BG2;
	public static Pixmap instr6BG2;
	public static Pixmap instr7BG2;
	public static Pixmap instr8BG2;
	public static Pixmap instr9BG2;
	public static Pixmap instr10BG2;
	public static Pixmap instr11BG2;
	public static Pixmap instr12BG2;
	public static Pixmap instr13BG2;
	public static Pixmap instr14BG2;
	public static Pixmap instr15BG2;
	public static Pixmap instr16BG2;
	public static Pixmap instr17BG2;
	public static Pixmap instr18BG2;

	public static Pixmap gameOverBG;
	public static Pixmap pauseBG;
	public static Pixmap readyBG;

	public static Pixmap logo1;

	public static Pixmap gameMainButtons;
	public static Pixmap gameMainButtonsOnPause;
	public static Pixmap gameMainButtonsTwoPlayerUnion;
	public static Pixmap gameMainButtonsTwoPlayerConfederate;
	public static Pixmap gameMainButtonsTwoPlayerRunning;

	public static Pixmap confirmationCommandButtons;
	public static Pixmap unionInfCommandButtons;
	public static Pixmap unionSupCommandButtons;
	public static Pixmap unionCavCommandButtons;
	public static Pixmap unionArtCommandButtons;
	public static Pixmap confInfCommandButtons;
	public static Pixmap confSupCommandButtons;
	public static Pixmap confCavCommandButtons;
	public static Pixmap confArtCommandButtons;

	public static Pixmap gameOverUnionVictory;
	public static Pixmap gameOverConfedrateVictory;
	public static Pixmap gameOverConfedrateVictoryCityCaptured;

	public static Pixmap path1;
	public static Pixmap bridge1;
	public static Pixmap plain;
	public static Pixmap plain1;
	public static Pixmap plain2;
	public static Pixmap plain3;
	public static Pixmap plain4;
	public static Pixmap forest1;
	public static Pixmap wheat1;
	public static Pixmap village1;
	public static Pixmap hill1;
	public static Pixmap mountain1;
	public static Pixmap city1;
	public static Pixmap river1;
	public static Pixmap flatriver1;

	public static Pixmap path1D1;
	public static Pixmap path1D2;
	public static Pixmap path1D3;
	public static Pixmap path1D4;
	public static Pixmap path1D5;
	public static Pixmap bridge1D1;
	public static Pixmap bridge1D2;
	public static Pixmap bridge1D3;
	public static Pixmap bridge1D4;
	public static Pixmap bridge1D5;
	public static Pixmap plain4D1;
	public static Pixmap plain4D2;
	public static Pixmap plain4D3;
	public static Pixmap plain4D4;
	public static Pixmap plain4D5;
	public static Pixmap forest1D1;
	public static Pixmap forest1D2;
	public static Pixmap forest1D3;
	public static Pixmap forest1D4;
	public static Pixmap forest1D5;
	public static Pixmap wheat1D1;
	public static Pixmap wheat1D2;
	public static Pixmap wheat1D3;
	public static Pixmap wheat1D4;
	public static Pixmap wheat1D5;
	public static Pixmap village1D1;
	public static Pixmap village1D2;
	public static Pixmap village1D3;
	public static Pixmap village1D4;
	public static Pixmap village1D5;
	public static Pixmap hill1D1;
	public static Pixmap hill1D2;
	public static Pixmap hill1D3;
	public static Pixmap hill1D4;
	public static Pixmap hill1D5;
	public static Pixmap mountain1D1;
	public static Pixmap mountain1D2;
	public static Pixmap mountain1D3;
	public static Pixmap mountain1D4;
	public static Pixmap mountain1D5;
	public static Pixmap city1D1;
	public static Pixmap city1D2;
	public static Pixmap city1D3;
	public static Pixmap city1D4;
	public static Pixmap city1D5;

	/**
	 * Drawn full-screen over background2 on the credits screen's only page.
	 */
	public static Pixmap credits;

	public static Pixmap infUnionMoves;
	public static Pixmap infUnionCharges;
	public static Pixmap infUnionReloads;
	public static Pixmap infUnionFires;
	public static Pixmap infUnionRetreats;
	public static Pixmap infUnionDugin;

	public static Pixmap infConfMoves;
	public static Pixmap infConfCharges;
	public static Pixmap infConfReloads;
	public static Pixmap infConfFires;
	public static Pixmap infConfRetreats;
	public static Pixmap infConfDugin;

	public static Pixmap cavUnionMoves;
	public static Pixmap cavUnionCharges;
	public static Pixmap cavUnionReloads;
	public static Pixmap cavUnionFires;
	public static Pixmap cavUnionRetreats;

	public static Pixmap cavConfMoves;
	public static Pixmap cavConfCharges;
	public static Pixmap cavConfReloads;
	public static Pixmap cavConfFires;
	public static Pixmap cavConfRetreats;

	public static Pixmap artUnionMoves;
	public static Pixmap artUnionFires;
	public static Pixmap artUnionRetreats;

	public static Pixmap artConfMoves;
	public static Pixmap artConfFires;
	public static Pixmap artConfRetreats;

	public static Pixmap supUnionMoves;
	public static Pixmap supUnionRetreats;

	public static Pixmap supConfMoves;
	public static Pixmap supConfRetreats;

	public static Pixmap selectionRectT1;
	public static Pixmap selectionRectT2;

	public static Pixmap statusStrengthGreen;
	public static Pixmap statusStrengthYellow;
	public static Pixmap statusStrengthRed;

	public static Pixmap statusMoraleGreen;
	public static Pixmap statusMoraleYellow;
	public static Pixmap statusMoraleRed;

	public static Pixmap statusAmmoGreen;
	public static Pixmap statusAmmoYellow;
	public static Pixmap statusAmmoRed;

	public static Pixmap statusExperienceSeasoned;
	public static Pixmap statusExperienceGreen;
	public static Pixmap statusExperienceVeteran;

	public static Pixmap statusWeaponNone;
	public static Pixmap statusWeaponCannon12lb;
	public static Pixmap statusWeaponCannon3inch;
	public static Pixmap statusWeaponCannon6lb;
	public static Pixmap statusWeaponCarabineSabre;
	public static Pixmap statusWeaponMusket;
	public static Pixmap statusWeaponRifle;

	/**
	 * Glyph strip read by HighScoreScreen.drawText: each digit d is a 20-pixel-wide cell at source
	 * x = d * 20 and the period is a 10-pixel cell at x = 200, all 32 pixels high; digit 7, for
	 * example, comes from x = 140.
	 */
	public static Pixmap numbersBG;
	public static Pixmap numbersGreyTransparent;
	public static Pixmap numbersBlueTransparent;
	public static Pixmap numbersBlackTransparent;

	/**
	 * HighScoreScreen clears the frame with background1, while the help and credits screens clear
	 * with background2 before drawing their page on top.
	 */
	public static Pixmap background1;
	public static Pixmap background2;

	public static Sound rifle;
	public static Sound cannon;
	/**
	 * Played at volume 1 by each screen's tap handler, but only while Settings.soundEnabled is
	 * true.
	 */
	public static Sound click;
}
