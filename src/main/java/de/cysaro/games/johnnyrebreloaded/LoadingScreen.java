/*
 * Loads every image and sound the game uses into static fields of Assets in a single update call,
 * then loads the saved settings and hands control to the main menu screen. All the work happens
 * synchronously inside update, in source order, so every Assets field assigned here is already set
 * once setScreen installs MainMenuScreen. The other lifecycle methods are empty: present draws
 * nothing while loading runs. If any load throws, the remaining assignments, the settings load and
 * the screen switch are all skipped, because nothing here catches exceptions.
 */
package de.cysaro.games.johnnyrebreloaded;

import framework.Game;
import framework.Graphics;
import framework.Graphics.PixmapFormat;
import framework.Screen;

/**
 * The first screen the game shows; it holds no state of its own and writes only into the shared
 * static Assets fields, which later screens read.
 */
class LoadingScreen extends Screen {
	/**
	 * Passes the game to Screen, which keeps it as the game field that update uses for graphics,
	 * audio, file IO and screen switching.
	 */
	public LoadingScreen(Game game) {
		super(game);
	}

	/**
	 * Does the whole load in one pass, then replaces itself with the main menu as its last step,
	 * so the work in this method completes within a single call to it. The order matters only at
	 * the end: the settings load and setScreen must follow every asset load.
	 */
	@Override
	public void update(float deltaTime) {
		// Hier werden sämtliche Bilder geladen.
		Graphics g = game.getGraphics();
		// The first background uses RGB565, which has no alpha channel and so suits an image drawn
		// fully opaque; every other image here uses ARGB4444 so it keeps transparency.
		Assets.background1 = g.newPixmap("background1.png",
				PixmapFormat.RGB565);
		Assets.background2 = g.newPixmap("background2.png",
				PixmapFormat.ARGB4444);
		Assets.logo1 = g.newPixmap("logo1.png", PixmapFormat.ARGB4444);
		Assets.mainmenu1 = g.newPixmap("mainmenu1.png", PixmapFormat.ARGB4444);
		Assets.mainmenu1_preparingAd = g.newPixmap(
				"mainmenu1_preparingAd.png", PixmapFormat.ARGB4444);

		// A single sheet holding several menu buttons; the screens that draw it pick out regions
		// of this pixmap instead of loading one file per button.
		Assets.buttons = g.newPixmap("buttons.png", PixmapFormat.ARGB4444);

		// The help pages, the game-over page and the win page are each a full backdrop in their
		// own file, assigned to separate fields so each screen draws its own.
		Assets.help1BG = g.newPixmap("help1BG.png", PixmapFormat.ARGB4444);
		Assets.help2BG = g.newPixmap("help2BG.png", PixmapFormat.ARGB4444);
		Assets.help3BG = g.newPixmap("help3BG.png", PixmapFormat.ARGB4444);
		Assets.gameOverBG = g.newPixmap("gameoverBG.png", PixmapFormat.ARGB4444);
		Assets.wonBG = g.newPixmap("wonBG.png", PixmapFormat.ARGB4444);

		// Four digit sheets, one on a background and three transparent ones in black, blue and
		// grey, let a number be drawn in whichever style suits the surface beneath it.
		Assets.numbersBG = g.newPixmap("numbersBG.png", PixmapFormat.ARGB4444);
		Assets.numbersBlackTransparent = g.newPixmap(
				"numbersBlackTransparent.png", PixmapFormat.ARGB4444);
		Assets.numbersBlueTransparent = g.newPixmap(
				"numbersBlueTransparent.png", PixmapFormat.ARGB4444);
		Assets.numbersGreyTransparent = g.newPixmap(
				"numbersGreyTransparent.png", PixmapFormat.ARGB4444);
		// Backdrops for the ready and pause overlays; the file name for pauseBG differs from the
		// field name, so searches must use the string shown here.
		Assets.readyBG = g.newPixmap("readyBG.png", PixmapFormat.ARGB4444);
		Assets.pauseBG = g.newPixmap("pausemenuBG.png", PixmapFormat.ARGB4444);
		Assets.gameOverBG = g
				.newPixmap("gameoverBG.png", PixmapFormat.ARGB4444);
		Assets.buttons4 = g.newPixmap("buttons4.png", PixmapFormat.ARGB4444);
		Assets.rewardsLarge = g.newPixmap("rewardsLarge.png",
				PixmapFormat.ARGB4444);

		// Separate end-of-game images for each outcome: a Confederate win, a Confederate win by
		// capturing a city, and a Union win.
		Assets.gameOverConfedrateVictory = g.newPixmap(
				"gameover_confVictory.png", PixmapFormat.ARGB4444);
		Assets.gameOverConfedrateVictoryCityCaptured = g.newPixmap(
				"gameover_confVictory_cityCaptured.png", PixmapFormat.ARGB4444);
		Assets.gameOverUnionVictory = g.newPixmap("gameover_unionVictory.png",
				PixmapFormat.ARGB4444);
		// In-game button bars for the running, paused and two-player states, chosen by whichever
		// screen state is current.
		Assets.gameMainButtons = g.newPixmap("Game_Main_Buttons_1.png",
				PixmapFormat.ARGB4444);
		Assets.gameMainButtonsOnPause = g.newPixmap("Game_Main_Buttons_2.png",
				PixmapFormat.ARGB4444);
		Assets.gameMainButtonsTwoPlayerConfederate = g.newPixmap(
				"Game_Main_Buttons_3.png", PixmapFormat.ARGB4444);
		// Loads the same file as gameMainButtonsOnPause into a second field, so both fields show
		// the same artwork.
		Assets.gameMainButtonsTwoPlayerUnion = g.newPixmap(
				"Game_Main_Buttons_2.png", PixmapFormat.ARGB4444);
		Assets.gameMainButtonsTwoPlayerRunning = g.newPixmap(
				"Game_Main_Buttons_4.png", PixmapFormat.ARGB4444);

		// Terrains
		Assets.bridge1 = g.newPixmap("Bridge1.png", PixmapFormat.ARGB4444);
		// Base terrain tiles; Plain has four numbered variants besides the plain one, and
		// FlatRiver is a separate tile from River1.
		Assets.plain = g.newPixmap("Plain.png", PixmapFormat.ARGB4444);
		Assets.plain1 = g.newPixmap("Plain1.png", PixmapFormat.ARGB4444);
		Assets.plain2 = g.newPixmap("Plain2.png", PixmapFormat.ARGB4444);
		Assets.plain3 = g.newPixmap("Plain3.png", PixmapFormat.ARGB4444);
		Assets.plain4 = g.newPixmap("Plain4.png", PixmapFormat.ARGB4444);
		Assets.forest1 = g.newPixmap("Forest1.png", PixmapFormat.ARGB4444);
		Assets.path1 = g.newPixmap("Path1.png", PixmapFormat.ARGB4444);
		Assets.river1 = g.newPixmap("River1.png", PixmapFormat.ARGB4444);
		Assets.city1 = g.newPixmap("City1.png", PixmapFormat.ARGB4444);
		Assets.village1 = g.newPixmap("Village1.png", PixmapFormat.ARGB4444);
		Assets.wheat1 = g.newPixmap("Wheat1.png", PixmapFormat.ARGB4444);
		Assets.hill1 = g.newPixmap("Hill1.png", PixmapFormat.ARGB4444);
		Assets.mountain1 = g.newPixmap("Mountain1.png", PixmapFormat.ARGB4444);
		Assets.flatriver1 = g.newPixmap("FlatRiver1.png",
				PixmapFormat.ARGB4444);

		// Dug-In
		// Terrains
		Assets.bridge1D1 = g.newPixmap("Bridge1_d1.png", PixmapFormat.ARGB4444);
		// Dug-in overlays come in five stages, suffixes _d1 to _d5, for nine terrains: bridge, the
		// fourth plain variant, forest, path, city, village, wheat, hill and mountain. River1,
		// FlatRiver1 and the other plain tiles have no dug-in images, so code that looks up a
		// dug-in image for those terrains has nothing here to use.
		Assets.bridge1D2 = g.newPixmap("Bridge1_d2.png", PixmapFormat.ARGB4444);
		Assets.bridge1D3 = g.newPixmap("Bridge1_d3.png", PixmapFormat.ARGB4444);
		Assets.bridge1D4 = g.newPixmap("Bridge1_d4.png", PixmapFormat.ARGB4444);
		Assets.bridge1D5 = g.newPixmap("Bridge1_d5.png", PixmapFormat.ARGB4444);
		Assets.plain4D1 = g.newPixmap("Plain4_d1.png", PixmapFormat.ARGB4444);
		Assets.plain4D2 = g.newPixmap("Plain4_d2.png", PixmapFormat.ARGB4444);
		Assets.plain4D3 = g.newPixmap("Plain4_d3.png", PixmapFormat.ARGB4444);
		Assets.plain4D4 = g.newPixmap("Plain4_d4.png", PixmapFormat.ARGB4444);
		Assets.plain4D5 = g.newPixmap("Plain4_d5.png", PixmapFormat.ARGB4444);

		Assets.forest1D1 = g.newPixmap("Forest1_d1.png", PixmapFormat.ARGB4444);
		Assets.forest1D2 = g.newPixmap("Forest1_d2.png", PixmapFormat.ARGB4444);
		Assets.forest1D3 = g.newPixmap("Forest1_d3.png", PixmapFormat.ARGB4444);
		Assets.forest1D4 = g.newPixmap("Forest1_d4.png", PixmapFormat.ARGB4444);
		Assets.forest1D5 = g.newPixmap("Forest1_d5.png", PixmapFormat.ARGB4444);

		Assets.path1D1 = g.newPixmap("Path1_d1.png", PixmapFormat.ARGB4444);
		Assets.path1D2 = g.newPixmap("Path1_d2.png", PixmapFormat.ARGB4444);
		Assets.path1D3 = g.newPixmap("Path1_d3.png", PixmapFormat.ARGB4444);
		Assets.path1D4 = g.newPixmap("Path1_d4.png", PixmapFormat.ARGB4444);
		Assets.path1D5 = g.newPixmap("Path1_d5.png", PixmapFormat.ARGB4444);

		Assets.city1D1 = g.newPixmap("City1_d1.png", PixmapFormat.ARGB4444);
		Assets.city1D2 = g.newPixmap("City1_d2.png", PixmapFormat.ARGB4444);
		Assets.city1D3 = g.newPixmap("City1_d3.png", PixmapFormat.ARGB4444);
		Assets.city1D4 = g.newPixmap("City1_d4.png", PixmapFormat.ARGB4444);
		Assets.city1D5 = g.newPixmap("City1_d5.png", PixmapFormat.ARGB4444);

		Assets.village1D1 = g.newPixmap("Village1_d1.png",
				PixmapFormat.ARGB4444);
		Assets.village1D2 = g.newPixmap("Village1_d2.png",
				PixmapFormat.ARGB4444);
		Assets.village1D3 = g.newPixmap("Village1_d3.png",
				PixmapFormat.ARGB4444);
		Assets.village1D4 = g.newPixmap("Village1_d4.png",
				PixmapFormat.ARGB4444);
		Assets.village1D5 = g.newPixmap("Village1_d5.png",
				PixmapFormat.ARGB4444);

		Assets.wheat1D1 = g.newPixmap("Wheat1_d1.png", PixmapFormat.ARGB4444);
		Assets.wheat1D2 = g.newPixmap("Wheat1_d2.png", PixmapFormat.ARGB4444);
		Assets.wheat1D3 = g.newPixmap("Wheat1_d3.png", PixmapFormat.ARGB4444);
		Assets.wheat1D4 = g.newPixmap("Wheat1_d4.png", PixmapFormat.ARGB4444);
		Assets.wheat1D5 = g.newPixmap("Wheat1_d5.png", PixmapFormat.ARGB4444);

		Assets.hill1D1 = g.newPixmap("Hill1_d1.png", PixmapFormat.ARGB4444);
		Assets.hill1D2 = g.newPixmap("Hill1_d2.png", PixmapFormat.ARGB4444);
		Assets.hill1D3 = g.newPixmap("Hill1_d3.png", PixmapFormat.ARGB4444);
		Assets.hill1D4 = g.newPixmap("Hill1_d4.png", PixmapFormat.ARGB4444);
		Assets.hill1D5 = g.newPixmap("Hill1_d5.png", PixmapFormat.ARGB4444);

		Assets.mountain1D1 = g.newPixmap("Mountain1_d1.png",
				PixmapFormat.ARGB4444);
		Assets.mountain1D2 = g.newPixmap("Mountain1_d2.png",
				PixmapFormat.ARGB4444);
		Assets.mountain1D3 = g.newPixmap("Mountain1_d3.png",
				PixmapFormat.ARGB4444);
		Assets.mountain1D4 = g.newPixmap("Mountain1_d4.png",
				PixmapFormat.ARGB4444);
		Assets.mountain1D5 = g.newPixmap("Mountain1_d5.png",
				PixmapFormat.ARGB4444);

		// Units
		Assets.artConfMoves = g.newPixmap("Artillery_Conf3_moves.png",
				PixmapFormat.ARGB4444);
		// Unit animation sheets, one per action and side: artillery has move, fire and retreat;
		// cavalry adds charge and reload; infantry also adds a dug-in image; supply has only move
		// and retreat.
		Assets.artConfFires = g.newPixmap("Artillery_Conf3_fires.png",
				PixmapFormat.ARGB4444);
		Assets.artConfRetreats = g.newPixmap("Artillery_Conf3_retreats.png",
				PixmapFormat.ARGB4444);
		Assets.artUnionMoves = g.newPixmap("Artillery_Union3_moves.png",
				PixmapFormat.ARGB4444);
		Assets.artUnionFires = g.newPixmap("Artillery_Union3_fires.png",
				PixmapFormat.ARGB4444);
		Assets.artUnionRetreats = g.newPixmap("Artillery_Union3_retreats.png",
				PixmapFormat.ARGB4444);

		Assets.cavConfMoves = g.newPixmap("Cavalry_Conf3_moves.png",
				PixmapFormat.ARGB4444);
		Assets.cavConfCharges = g.newPixmap("Cavalry_Conf3_charges.png",
				PixmapFormat.ARGB4444);
		Assets.cavConfFires = g.newPixmap("Cavalry_Conf3_fires.png",
				PixmapFormat.ARGB4444);
		Assets.cavConfReloads = g.newPixmap("Cavalry_Conf3_reloads.png",
				PixmapFormat.ARGB4444);
		Assets.cavConfRetreats = g.newPixmap("Cavalry_Conf3_retreats.png",
				PixmapFormat.ARGB4444);
		Assets.cavUnionMoves = g.newPixmap("Cavalry_Union3_moves.png",
				PixmapFormat.ARGB4444);
		Assets.cavUnionCharges = g.newPixmap("Cavalry_Union3_charges.png",
				PixmapFormat.ARGB4444);
		Assets.cavUnionFires = g.newPixmap("Cavalry_Union3_fires.png",
				PixmapFormat.ARGB4444);
		Assets.cavUnionReloads = g.newPixmap("Cavalry_Union3_reloads.png",
				PixmapFormat.ARGB4444);
		Assets.cavUnionRetreats = g.newPixmap("Cavalry_Union3_retreats.png",
				PixmapFormat.ARGB4444);

		Assets.infConfMoves = g.newPixmap("Infantry_Conf3_moves.png",
				PixmapFormat.ARGB4444);
		Assets.infConfCharges = g.newPixmap("Infantry_Conf3_charges.png",
				PixmapFormat.ARGB4444);
		Assets.infConfFires = g.newPixmap("Infantry_Conf3_fires.png",
				PixmapFormat.ARGB4444);
		Assets.infConfReloads = g.newPixmap("Infantry_Conf3_reloads.png",
				PixmapFormat.ARGB4444);
		Assets.infConfRetreats = g.newPixmap("Infantry_Conf3_retreats.png",
				PixmapFormat.ARGB4444);
		Assets.infConfDugin = g.newPixmap("Infantry_Conf3_dugin.png",
				PixmapFormat.ARGB4444);
		Assets.infUnionMoves = g.newPixmap("Infantry_Union3_moves.png",
				PixmapFormat.ARGB4444);
		Assets.infUnionCharges = g.newPixmap("Infantry_Union3_charges.png",
				PixmapFormat.ARGB4444);
		Assets.infUnionFires = g.newPixmap("Infantry_Union3_fires.png",
				PixmapFormat.ARGB4444);
		Assets.infUnionReloads = g.newPixmap("Infantry_Union3_reloads.png",
				PixmapFormat.ARGB4444);
		Assets.infUnionRetreats = g.newPixmap("Infantry_Union3_retreats.png",
				PixmapFormat.ARGB4444);
		Assets.infUnionDugin = g.newPixmap("Infantry_Union3_dugin.png",
				PixmapFormat.ARGB4444);

		Assets.supConfMoves = g.newPixmap("Supply_Conf3_moves.png",
				PixmapFormat.ARGB4444);
		Assets.supConfRetreats = g.newPixmap("Supply_Conf3_retreats.png",
				PixmapFormat.ARGB4444);
		Assets.supUnionMoves = g.newPixmap("Supply_Union3_moves.png",
				PixmapFormat.ARGB4444);
		Assets.supUnionRetreats = g.newPixmap("Supply_Union3_retreats.png",
				PixmapFormat.ARGB4444);

		// Sounds
		Assets.cannon = game.getAudio().newSound("cannon.ogg");
		// Sounds go through the audio interface instead of graphics; all three are Ogg files, and
		// the rifle sound uses the file rifleshot2.
		Assets.rifle = game.getAudio().newSound("rifleshot2.ogg");
		Assets.click = game.getAudio().newSound("click.ogg");

		// SelektionsRECHT
		Assets.selectionRectT1 = g.newPixmap("SelectionRectT1.png",
				PixmapFormat.ARGB4444);
		// Two selection rectangle images, loaded right after the sounds and kept apart from the
		// button sheets.
		Assets.selectionRectT2 = g.newPixmap("SelectionRectT2.png",
				PixmapFormat.ARGB4444);

		// Buttons
		Assets.confInfCommandButtons = g.newPixmap(
				"Conf_Inf_Command_Buttons_2.png", PixmapFormat.ARGB4444);
		// Command button sheets, one per unit type and side, four Confederate and four Union, plus
		// a shared confirmation sheet after them.
		Assets.confCavCommandButtons = g.newPixmap(
				"Conf_Cav_Command_Buttons_2.png", PixmapFormat.ARGB4444);
		Assets.confArtCommandButtons = g.newPixmap(
				"Conf_Art_Command_Buttons_2.png", PixmapFormat.ARGB4444);
		Assets.confSupCommandButtons = g.newPixmap(
				"Conf_Sup_Command_Buttons_2.png", PixmapFormat.ARGB4444);

		Assets.unionInfCommandButtons = g.newPixmap(
				"Union_Inf_Command_Buttons_2.png", PixmapFormat.ARGB4444);
		Assets.unionCavCommandButtons = g.newPixmap(
				"Union_Cav_Command_Buttons_2.png", PixmapFormat.ARGB4444);
		Assets.unionArtCommandButtons = g.newPixmap(
				"Union_Art_Command_Buttons_2.png", PixmapFormat.ARGB4444);
		Assets.unionSupCommandButtons = g.newPixmap(
				"Union_Sup_Command_Buttons_2.png", PixmapFormat.ARGB4444);

		Assets.confirmationCommandButtons = g.newPixmap(
				"Confirmation_Command_Buttons_2.png", PixmapFormat.ARGB4444);

		// Status
		Assets.statusAmmoGreen = g.newPixmap("AmmoGreen.png",
				PixmapFormat.ARGB4444);
		// Status icons come in three levels each: ammo, morale and strength use green, yellow and
		// red, while experience uses green, seasoned and veteran.
		Assets.statusAmmoYellow = g.newPixmap("AmmoYellow.png",
				PixmapFormat.ARGB4444);
		Assets.statusAmmoRed = g.newPixmap("AmmoRed.png", PixmapFormat.ARGB4444);
		Assets.statusMoraleGreen = g.newPixmap("MoraleGreen.png",
				PixmapFormat.ARGB4444);
		Assets.statusMoraleYellow = g.newPixmap("MoraleYellow.png",
				PixmapFormat.ARGB4444);
		Assets.statusMoraleRed = g.newPixmap("MoraleRed.png",
				PixmapFormat.ARGB4444);
		Assets.statusStrengthGreen = g.newPixmap("StrengthGreen.png",
				PixmapFormat.ARGB4444);
		Assets.statusStrengthYellow = g.newPixmap("StrengthYellow.png",
				PixmapFormat.ARGB4444);
		Assets.statusStrengthRed = g.newPixmap("StrengthRed.png",
				PixmapFormat.ARGB4444);
		Assets.statusExperienceGreen = g.newPixmap("ExperienceGreen.png",
				PixmapFormat.ARGB4444);
		Assets.statusExperienceSeasoned = g.newPixmap("ExperienceSeasoned.png",
				PixmapFormat.ARGB4444);
		Assets.statusExperienceVeteran = g.newPixmap("ExperienceVeteran.png",
				PixmapFormat.ARGB4444);
		Assets.statusWeaponNone = g.newPixmap("WeaponNone.png",
				PixmapFormat.ARGB4444);
		// Weapon icons cover none, musket, rifle, carbine with sabre, and three cannon types (6
		// lb, 12 lb and 3 inch), matching the arms of the unit types loaded above.
		Assets.statusWeaponMusket = g.newPixmap("WeaponMusket.png",
				PixmapFormat.ARGB4444);
		Assets.statusWeaponRifle = g.newPixmap("WeaponRifle.png",
				PixmapFormat.ARGB4444);
		Assets.statusWeaponCarabineSabre = g.newPixmap(
				"WeaponCarabineSabre.png", PixmapFormat.ARGB4444);
		Assets.statusWeaponCannon6lb = g.newPixmap("WeaponCannon6lb.png",
				PixmapFormat.ARGB4444);
		Assets.statusWeaponCannon12lb = g.newPixmap("WeaponCannon12lb.png",
				PixmapFormat.ARGB4444);
		Assets.statusWeaponCannon3inch = g.newPixmap("WeaponCannon3Inch.png",
				PixmapFormat.ARGB4444);

		// Flaggensachen
		Assets.unionFlag = g.newPixmap("unionFlagDT.png", PixmapFormat.ARGB4444);
		// One flag image per side, used wherever a side's ownership is shown.
		Assets.confederateFlag = g.newPixmap("confederateFlagDT.png",
				PixmapFormat.ARGB4444);

		// Instructions

		Assets.instr1BG2 = g.newPixmap("Instr_introduction.PNG", PixmapFormat.ARGB4444);

		// Eighteen instruction pages, instr1BG2 to instr18BG2, in reading order from introduction
		// to goal; these file names use an upper-case PNG extension and mixed-case stems, so they
		// must match the asset files exactly wherever file lookup is case sensitive.
		Assets.instr2BG2 = g.newPixmap("Instr_basics.PNG", PixmapFormat.ARGB4444);

		Assets.instr3BG2 = g.newPixmap("Instr_rewards.PNG", PixmapFormat.ARGB4444);

		Assets.instr4BG2 = g.newPixmap("Instr_selection.PNG", PixmapFormat.ARGB4444);

		Assets.instr5BG2 = g.newPixmap("Instr_Infantry.PNG", PixmapFormat.ARGB4444);

		Assets.instr6BG2 = g.newPixmap("Instr_cavalry.PNG", PixmapFormat.ARGB4444);

		Assets.instr7BG2 = g.newPixmap("Instr_artillery.PNG", PixmapFormat.ARGB4444);

		Assets.instr8BG2 = g.newPixmap("Instr_Supply.PNG", PixmapFormat.ARGB4444);

		Assets.instr9BG2 = g.newPixmap("Instr_holdFire.PNG", PixmapFormat.ARGB4444);

		Assets.instr10BG2 = g.newPixmap("Instr_fireAt.PNG", PixmapFormat.ARGB4444);

		Assets.instr11BG2 = g.newPixmap("Instr_Digin.PNG", PixmapFormat.ARGB4444);

		Assets.instr12BG2 = g.newPixmap("Instr_statusBar.PNG", PixmapFormat.ARGB4444);

		Assets.instr13BG2 = g.newPixmap("Instr_strength.PNG", PixmapFormat.ARGB4444);

		Assets.instr14BG2 = g.newPixmap("Instr_ammo.PNG", PixmapFormat.ARGB4444);

		Assets.instr15BG2 = g.newPixmap("Instr_weapons.PNG", PixmapFormat.ARGB4444);

		Assets.instr16BG2 = g.newPixmap("Instr_cannon.PNG", PixmapFormat.ARGB4444);

		Assets.instr17BG2 = g.newPixmap("Instr_reinforcements.PNG", PixmapFormat.ARGB4444);

		Assets.instr18BG2 = g.newPixmap("Instr_goal.PNG", PixmapFormat.ARGB4444);

		// The credits image is the last pixmap loaded before the settings.
		Assets.credits = g.newPixmap("creditsjrr.PNG", PixmapFormat.ARGB4444);

		// Settings are read only after all assets are in place and before the main menu is
		// constructed, so anything that screen takes from Settings is already loaded.
		Settings.load(game.getFileIO());
		// Switching screens is the final step; because it ends update, each asset above is loaded
		// by the time the menu runs.
		game.setScreen(new MainMenuScreen(game));

	}

	/**
	 * Draws nothing, so no progress is shown while update is loading.
	 */
	@Override
	public void present(float deltaTime) {
	}

	/**
	 * Empty: pausing keeps no loader state, since update finishes its work in one call.
	 */
	@Override
	public void pause() {
	}

	/**
	 * Empty: there is nothing to restore, since this screen keeps no state of its own.
	 */
	@Override
	public void resume() {
	}

	/**
	 * Empty: the loaded pixmaps and sounds belong to the static Assets fields and outlive this
	 * screen, so they must not be released here.
	 */
	@Override
	public void dispose() {
	}
}
