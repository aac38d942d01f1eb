/*
 * Runs an AndEngine portrait game in which a turning launcher in the middle throws items toward
 * two animated targets at the top and bottom of the screen, with splash, menu, help, about and
 * mode-select scenes around it. Startup passes a connectivity gate built from dialogs and a launch
 * counter kept in SharedPreferences. An AsyncTask then reads the saved best score, loads every
 * texture and sound and builds all scenes before the splash appears. All scenes share this
 * activity's fields: listTR holds the game textures by sorted file name, and flags such as
 * bsuspend, tryAgainBool, levelDone and soundBool steer each per-frame update handler and touch
 * callback. Game-scene touches and the buttons on other scenes both go through onKeyDown, which is
 * the hub for throwing and for moving between scenes.
 */
package com.weltanor.kittyscandymania;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;

/**
 * The acceleration listener methods are empty and the scene-level onAreaTouched returns false, so
 * input is handled by onSceneTouchEvent, onKeyDown and the onAreaTouched overrides on individual
 * sprites.
 */
public class CandyManiaActivity extends SimpleBaseGameActivity implements IAccelerationListener, IOnAreaTouchListener, IOnSceneTouchListener {

	public static boolean isStart = true;
	// ===========================================================
	// Constants
	// ===========================================================
	private static final int CAMERA_WIDTH = 480;
	/**
	 * Camera size in scene units; every position in this class is laid out on this 480 by 720
	 * grid, and FillResolutionPolicy stretches that grid to the screen.
	 */
	private static final int CAMERA_HEIGHT = 720;
	/**
	 * Width at which the help text and the mode-select header wrap words.
	 */
	private static final float AUTOWRAP_WIDTH = 380;

	// ===========================================================
	// Fields
	// ===========================================================
	private ZoomCamera mCamera;
	/**
	 * One scene per screen; loadingScenes builds each of them once, and the code moves between
	 * them with mEngine.setScene and setVisible instead of rebuilding.
	 */
	private Scene logoScene;
	private Scene splashScene;
	private Scene menuScene;
	private Scene helpScene;
	private Scene gameScene;
	private Scene levelScene;
	private Scene aboutScene;
	private BitmapTextureAtlas logoTextureAtlas;
	private ITextureRegion logoTextureRegion;
	/**
	 * Title image loaded from en/<Lan>.png; shown on the splash and again on the menu.
	 */
	private	ITextureRegion splashtitleTextureRegion;

	AnimatedSprite menuSoundButton,rateUs;
	AnimatedSprite aboutSprite,faceBookBtn,moreGames;
	AnimatedSprite helpSprite,gameBg,spinSpr,bombSpr,inGamePause;
	ConnectionDetector cd;
	AnimatedSprite newgameSprite,bombspinner;
	/**
	 * Ten reusable slots for thrown items; bananaCount cycles through them, and throwAction swaps
	 * a new sprite into a slot each time it is reused.
	 */
	AnimatedSprite[] bananaSpr = new AnimatedSprite[10];	
	VertexBufferObjectManager vertexBufferObjectManager;

	/**
	 * Mode picked on the level scene; runGame reads it for moving targets and item speed, and
	 * SaveGame reads it to offset mode-2 scores.
	 */
	static Mode myMode;
	static int adcount = 0; 
	private InterstitialAd adMobAd;
	/**
	 * Requests a new interstitial only when none is loaded yet, so repeated calls don't replace an
	 * ad that is already waiting.
	 */
	public void loadInterstitial() {
		if (!adMobAd.isLoaded()) {
			AdRequest interstitialRequest = new AdRequest.Builder().build();
			adMobAd.loadAd(interstitialRequest);
		}
	}

	/**
	 * Shows the ad only if loading has finished; otherwise the call does nothing, so a show soon
	 * after a request can be skipped.
	 */
	public void showInterstitial() {
		if (adMobAd.isLoaded()) {
			adMobAd.show();
		}
	}

	/**
	 * Requests an ad only while cd.isConnectingToInternet() is true, posting the request to the UI
	 * thread because loadSplashScene calls this from the loader's background thread.
	 */
	private void loadads() {
		if(cd.isConnectingToInternet()){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {	
					loadInterstitial();

				}
			});
		}

	}

	/**
	 * Shows a loaded interstitial on the UI thread when online; called when the player pauses,
	 * when a bomb ends a round and when the game-over overlay first appears.
	 */
	private void displayAds() {
		if(cd.isConnectingToInternet()){
			if(adcount<3){
				adcount = adcount + 1;
			}else{
				adcount = 1;
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showInterstitial();
				}
			});

		}
	}

	/**
	 * Same show path, without the adcount step; used for the first back press on the menu.
	 */
	private void displayAMAds() {
		if(cd.isConnectingToInternet()){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {	
					showInterstitial();
				}
			});

		}
	}



	/**
	 * The two targets; loadGameImages creates a fresh pair each time a mode is chosen on the level
	 * scene.
	 */
	AnimatedSprite monkey1 = null;
	AnimatedSprite monkey2 = null;

	AnimatedSprite bombBlast, SoundButton;
	AnimatedSprite reTryBtn,menuButton;
	String ScoreHud,bsHUD;
	String mode1Str,mode2Str;
	Text scoreText,bestScoreText; 
	Text countText;
	/**
	 * backVal counts back presses on the menu, and every return to the menu resets it to 0.
	 * bestScore holds both modes in one number: SaveGame adds target to mode-2 scores, so 40 means
	 * mode 1 was cleared and mode 2 reached 8.
	 */
	int bestScore,backVal;
	StrokeFont headFont;
	Font helpFont;
	
	/**
	 * 175 by 160 hit boxes that runGame moves onto the targets every frame; collisionDetect tests
	 * items and the bomb against these rectangles, not against the target sprites.
	 */
	Rectangle monkeyRect1; 
	Rectangle monkeyRect2; 

	// Sound Resources
	Music menuMusic;
	Sound shootSound,eatSound,bombSound,missMusic;
	AnimatedSprite pauseButton,pauseBg;
	Random random;
	AnimatedSprite wonAnimation = null;
	AnimatedSprite[] levelMap = new AnimatedSprite[2];
	/**
	 * Container sprites: parentSpr holds the gameplay sprites and parentSprite1 the pause and
	 * game-over overlay, so each group can be attached, detached and z-sorted as one.
	 */
	AnimatedSprite parentSpr,parentSprite1;

	/**
	 * True once mode 2 is open, either from a saved best of at least target in ReadGamedata or
	 * after the unlock animation on the level scene.
	 */
	boolean levelUnlock = false;
	static int gameScore ;
	/**
	 * Set by the loader's onComplete; runGame does nothing until then.
	 */
	boolean isLoaded = false;
	/**
	 * listtextTR comes from gfx/en and listTR from gfx/Ingame, both in sorted file-name order, so
	 * every listTR.get(n) in this class depends on the n-th file name and adding or renaming an
	 * asset shifts the indexes.
	 */
	public List<TiledTextureRegion> listtextTR = new ArrayList<TiledTextureRegion> ();
	public List<TiledTextureRegion> listTR = new ArrayList<TiledTextureRegion> ();
	Context context = null;
	/**
	 * Splash timer, counted in update steps rather than seconds.
	 */
	float gameTime = 0;

	int touchX, touchY;
	/**
	 * Points needed to win a round; also the offset that separates mode-2 scores from mode-1
	 * scores, and the number countText counts down from.
	 */
	final int target= 32;
	/**
	 * rotateAngle is the launcher angle in degrees, shared by the launcher and every item not in
	 * flight, and it keeps decreasing; moveSpeed is how far a flying item moves per frame, in
	 * scene units.
	 */
	float rotateAngle = 0.0f, moveSpeed = 5.0f; 
	/**
	 * True while the game is paused: the game scene's update handler skips runGame and
	 * onSceneTouchEvent ignores presses.
	 */
	boolean bsuspend = false;
	/**
	 * soundBool gates every sound and music call and sets the tile of both sound buttons;
	 * tryAgainBool marks a lost round and makes runGame show the game-over overlay instead of
	 * playing.
	 */
	boolean soundBool = true,musicBool = true, tryAgainBool = false;
	/**
	 * True after a won round; blocks throwing and makes the level scene show its win layout.
	 */
	boolean levelDone = false;
	Sound click = null; 
	Font mFont;

	/**
	 * Sets up the interstitial and the connectivity gate before the engine builds anything.
	 * checkInternet, read from the INTERNET preference, counts starts that went ahead without a
	 * connection: below 3 the player may allow one more, otherwise the count rises and a dialog
	 * that offers only exit or settings appears.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context = this;
		random = new Random();
		cd = new ConnectionDetector(getApplicationContext());
		// Same preferences file that SaveGame and ReadGamedata use for the best score.
		myPrefs = getSharedPreferences("CandyMania", MODE_PRIVATE);
		String countIn = null;
		if (myPrefs != null) {
			countIn = myPrefs.getString("INTERNET", null);
		}
		if (countIn != null) {
			// Stored as a string, so it is parsed here; a missing key leaves the count at 0.
			checkInternet = Integer.parseInt(countIn);
		}

		adMobAd = new InterstitialAd(this);
		adMobAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// After each ad closes, a new one is requested so the next show has one ready.
		adMobAd.setAdListener(new AdListener() {

			public void onAdLoaded() {


			}

			public void onAdClosed() {
				super.onAdClosed();
				loadads();
			}

			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);

			}
		});
		adcount = 1;


		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		// Not cancelable, so the player must pick a button; dialgVis stays true until then and
		// keeps the logo scene from starting the loader.
		alertDialog.setCancelable(false);
		if(!cd.isConnectingToInternet()){
			// Offline with fewer than three allowed starts: ask the player. With a stored count of
			// 1 the message shows 3-1=2.
			if(checkInternet < 3){
				dialgVis = true;
				// Setting Dialog Title

				alertDialog.setTitle(getResources().getString(R.string.alert));
				// Setting Dialog Message
				if(checkInternet < 2){
					alertDialog.setMessage(getResources().getString(R.string.msgAllow1) + " "+(3-checkInternet)+" " + getResources().getString(R.string.msgAllow2));
				}else{
					alertDialog.setMessage(getResources().getString(R.string.msgAllow1) + " "+(3-checkInternet)+" " +getResources().getString(R.string.msgAllow2));        					
				}

				// On pressing Allow button
				alertDialog.setPositiveButton(getResources().getString(R.string.allow), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// Allowing uses up one offline start and saves the new count at once, then
						// clears dialgVis so the logo scene's update handler can start loading.
						checkInternet = checkInternet+1;
						SharedPreferences.Editor prefsEditor = myPrefs.edit();
						prefsEditor.remove("INTERNET");
						prefsEditor.putString("INTERNET", "" + checkInternet);
						prefsEditor.commit();
						dialgVis = false;
						dialog.cancel();

					}

				});
				// on pressing cancel button
				alertDialog.setNegativeButton(getResources().getString(R.string.dntallow),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						moveTaskToBack(true);
						finish();
					}
				});

				alertDialog.setIcon(R.drawable.icon);

				// Showing Alert Message
				alertDialog.show();
			}else{
				// Third or later offline start: no question is asked; the count goes up and is
				// saved, so the check below now sees at least 3 and shows the exit-or-settings
				// dialog.
				checkInternet = checkInternet+1;
				SharedPreferences.Editor prefsEditor = myPrefs.edit();
				prefsEditor.remove("INTERNET");
				prefsEditor.putString("INTERNET", "" + checkInternet);
				prefsEditor.commit();

			}
		}

		// Returning from system settings goes through onRestart, which decides whether loading may
		// begin.
		if(!cd.isConnectingToInternet() && checkInternet >= 3){
			// Setting Dialog Title
			alertDialog.setTitle(getResources().getString(R.string.alert));
			alertDialog.setMessage(getResources().getString(R.string.switchOn));
			dialgVis = true;
			// On pressing Exit button
			alertDialog.setPositiveButton(getResources().getString(R.string.exitBtn), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					moveTaskToBack(true);
					finish();
				}
			});

			alertDialog.setNegativeButton(getResources().getString(R.string.settings), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					startActivityForResult(intent, 2);
				}
			});
			alertDialog.setIcon(R.drawable.icon);
			// Showing Alert Message
			alertDialog.show();
		}

	}

	/**
	 * Only the best score is kept across instance recreation; restoreValue reads it back under the
	 * same key.
	 */
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("bestscoreM1", bestScore);
	}

	@Override
	public void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		restoreValue(savedInstanceState);
	}

	/**
	 * A null bundle or a missing key leaves bestScore as it is.
	 */
	private void restoreValue(final Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("bestscoreM1")) {
				bestScore = savedInstanceState.getInt("bestscoreM1");
			}
		}
	}

	/**
	 * Mode1 can always be played; Mode2 needs levelUnlock, moves the targets and speeds up the
	 * items.
	 */
	enum Mode {
		Mode1,
		Mode2

	}

	/**
	 * Portrait with sensor rotation and a 480 by 720 camera filled to the screen; loadSounds
	 * relies on music and sound both being enabled here.
	 */
	@Override
	public EngineOptions onCreateEngineOptions()
	{
		mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_SENSOR,
				new FillResolutionPolicy(), this.mCamera);                        
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);

		return engineOptions;
	}
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		return false;
	}

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {

	}

	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {

	}


	/**
	 * Loads only what the logo scene and the first texts need: the logo image, the
	 * language-specific title, three fonts and the HUD strings. The rest waits for the background
	 * loader.
	 */
	@Override
	protected void onCreateResources() {
		// This base path is global to the factory, and textload and loadgame change it later, so
		// each asset load sets its own path first.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.vertexBufferObjectManager = this.getVertexBufferObjectManager();
		this.logoTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);

		BitmapTextureAtlas stitleTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 480, 720,  TextureOptions.BILINEAR);
		BitmapTextureAtlas mtitleTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 480, 720,  TextureOptions.BILINEAR);

		logoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.logoTextureAtlas, this, "Ingame/c01.png", 0, 0);		
		Lan = getResources().getString(R.string.lan);
		// Lan comes from a string resource, so each locale can supply its own title image under
		// gfx/en.
		splashtitleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(stitleTextureAtlas, this, "en/"+Lan+".png", 0, 0);
		this.logoTextureAtlas.load();
		stitleTextureAtlas.load();
		mtitleTextureAtlas.load();

		BitmapTextureAtlas mFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		String fontPath = "gfx/Walk-Around-the-Block.ttf";
		int strkP = 2;
		// Displays under 400 pixels wide get IMPACT.TTF and no stroke for headFont; wider ones get
		// the other font with a 2-pixel stroke.
		if (getWindowManager().getDefaultDisplay().getWidth()<400) {
			strkP = 0;
			fontPath = "gfx/IMPACT.TTF";
		}
		Typeface tf = Typeface.createFromAsset(getAssets(),fontPath);

		FontFactory.setAssetBasePath("gfx/");
		// mFont is 18 point brown, used for best-score labels; helpFont below is 26 point white,
		// used for help, about and score text.
		mFont = FontFactory.createFromAsset(this.getFontManager(), mFontTexture, this.getAssets(), "IMPACT.TTF", 18, true, Color.rgb(51, 25, 0));

		BitmapTextureAtlas mFontTexture2 = new BitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		helpFont = FontFactory.createFromAsset(this.getFontManager(), mFontTexture2, this.getAssets(), "IMPACT.TTF", 26, true, Color.WHITE);

		final BitmapTextureAtlas mFontTexture1 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		headFont = new StrokeFont(this.getFontManager(),mFontTexture1, tf,30, true, Color.rgb(51, 0, 0),strkP,Color.rgb(0, 76, 153));

		// Font atlases and fonts must be loaded into the engine before any Text draws with them.
		mFontTexture.load();
		mFontTexture1.load();
		mFontTexture2.load();
		this.mEngine.getFontManager().loadFonts(mFont,helpFont,headFont);	

		ScoreHud = getResources().getString(R.string.score);
		bsHUD = getResources().getString(R.string.bestscore);

		mode1Str = getResources().getString(R.string.mode1);
		mode2Str = getResources().getString(R.string.mode2);
		
	}
	

	/**
	 * Returns the logo scene at once. Its update handler waits until no dialog is showing, then
	 * either finishes the activity or launches the background loader a single time.
	 */
	@Override
	protected Scene onCreateScene() {

		this.mEngine.registerUpdateHandler(new FPSLogger());

		logoScene = new Scene();
		logoScene.setBackground(new Background(0, 0, 0));
		// Logo placed at the bottom-left corner: y is 720 minus the image height.
		Sprite loadSprite = new Sprite(0, CAMERA_HEIGHT - this.logoTextureRegion.getHeight(), this.logoTextureRegion, this.vertexBufferObjectManager);
		this.logoScene.attachChild(loadSprite);
		// workToDo runs on the AsyncTask's background thread and reads the saved data before
		// building scenes, because loadLevelScene prints bestScore; onComplete runs afterwards on
		// the UI thread and shows the splash.
		IAsyncCallback callback = new IAsyncCallback() {

			@Override
			public void workToDo() {

				ReadGamedata();			
				loadAssets();
				loadingScenes();

			}

			@Override
			public void onComplete() {
				// isLoaded lets runGame work, and gameTime is zeroed so the splash timer starts
				// fresh.
				isLoaded  = true;
				gameTime = 0;
				logoScene.setVisible(false);
				mEngine.setScene(splashScene);
			}
		};

		context = this;
		logoScene.registerUpdateHandler(new IUpdateHandler() {
			@Override public void onUpdate(float pSecondsElapsed) {
				if(!dialgVis){
					// 4 rather than 3 because onCreate has already counted this start: a stored 3
					// becomes 4 and ends the app here, while a stored 2 that the player allowed
					// becomes 3 and still loads.
					if(!cd.isConnectingToInternet() && checkInternet >= 4){
						moveTaskToBack(true);
						finish();
					}else{
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The AsyncTask is created and executed on the UI thread, so it is
								// posted there from the engine's update thread.
								new AsyncTaskLoader(context).execute(callback);
							}
						});
						// Setting dialgVis stops this handler from launching a second loader on
						// the next frame, and loaderStarted lets onRestart keep it set.
						loaderStarted = true;
					}
					dialgVis = true;
				}
			}
			@Override public void reset() { }
		});
		return this.logoScene;
	}

	/**
	 * Order matters: textload fills listtextTR, loadgame fills listTR, which every scene builder
	 * indexes, and loadSounds loads the audio.
	 */
	private void loadAssets(){
		bsuspend = false;
		textload();
		loadgame();
		loadSounds();


	}

	/**
	 * Scenes are built in this order; loadGameScene comes last, but the gameplay sprites are only
	 * created when a mode is chosen.
	 */
	private void loadingScenes(){

		loadSplashScene();
		loadMenuScene();
		loadhelpScene();
		loadAboutScene();
		loadLevelScene();
		loadGameScene();

	}
	/**
	 * A failure is only printed and leaves that sound, and any after it, null; every play helper
	 * checks for null, so missing audio stays silent.
	 */
	public void loadSounds(){
		MusicFactory.setAssetBasePath("gfx/sound/");
		SoundFactory.setAssetBasePath("gfx/sound/");
		try {
			menuMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "menuMusic.mp3");
			click = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "hit.mp3");
			shootSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "ma.mp3");
			eatSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "eat.mp3");
			bombSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "crash.mp3");
			missMusic = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "miss.mp3");

		}
		catch (final IllegalStateException e) {
			e.printStackTrace();
		}
		catch (final IOException e) {
			e.printStackTrace();
		}
		if(this.menuMusic != null)
			this.menuMusic.setLooping(true);


	}
	/**
	 * Builds one atlas per image in gfx/Ingame, sized to that image, and appends a tiled region to
	 * listTR in sorted name order. Any exception stops the loop and is printed, leaving listTR
	 * with fewer entries than there are files.
	 */
	private void loadgame(){

		context = this;
		try {


			final List<BitmapTextureAtlas> textureOtherlist = new ArrayList<BitmapTextureAtlas>();
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// inJustDecodeBounds makes decodeStream fill outWidth and outHeight without decoding
			// pixels, so each atlas matches its file's size exactly.
			opt.inJustDecodeBounds = true;
			final String[] folderNameArray = {"gfx/Ingame/"};
			for (int i=0; i < folderNameArray.length; i++) {
				// Region file names below are relative to this base path.
				BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(folderNameArray[i]);	
				// list() is given the folder without its trailing slash, here gfx/Ingame, and
				// returns bare file names.
				final String[] fileNames = context.getResources().getAssets().list(folderNameArray[i].substring(0,folderNameArray[i].lastIndexOf("/")));
				// Sorting fixes the order that every listTR.get(n) relies on.
				Arrays.sort(fileNames);
				for (int j=0; j < fileNames.length; j++) {
					String rscPath = folderNameArray[i].concat(fileNames[j]);
					InputStream in = context.getResources().getAssets().open(rscPath);
					BitmapFactory.decodeStream(in, null, opt);
					in.close();
					int width = opt.outWidth;
					int height = opt.outHeight;
					textureOtherlist.add(new BitmapTextureAtlas(getTextureManager(), width, height, TextureOptions.BILINEAR));

					// Tile layout (columns, rows) depends on the sprite sheet
					if(fileNames[j].equals("c04.png") || fileNames[j].equals("c05.png") || fileNames[j].equals("c06.png")|| fileNames[j].equals("c07.png")|| fileNames[j].equals("c11.png")|| fileNames[j].equals("c34.png") ||fileNames[j].equals("c35.png")||fileNames[j].equals("c36.png") || fileNames[j].equals("c37.png")){
						// These sheets hold two frames side by side, tiles 0 and 1.
						listTR.add(BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureOtherlist.get(j), context, fileNames[j], 0, 0, 2, 1));
					}else if(fileNames[j].equals("c13.png")){
						// One column and two rows: two frames stacked.
						listTR.add(BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureOtherlist.get(j), context, fileNames[j], 0, 0, 1, 2));
					}else if(fileNames[j].equals("c08.png")){
						// Four columns by two rows: eight frames.
						listTR.add(BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureOtherlist.get(j), context, fileNames[j], 0, 0, 4, 2));
					}else if(fileNames[j].equals("c16.png") || fileNames[j].equals("c38.png")){
						// Four by four: sixteen frames.
						listTR.add(BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureOtherlist.get(j), context, fileNames[j], 0, 0, 4, 4));
					}else if(fileNames[j].equals("c28.png")){
						// Three columns by four rows: twelve frames.
						listTR.add(BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureOtherlist.get(j), context, fileNames[j], 0, 0, 3, 4));
					}else if(fileNames[j].equals("c31.png")){
						listTR.add(BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureOtherlist.get(j), context, fileNames[j], 0, 0, 2, 1));
					}else if(fileNames[j].equals("c17.png")){
						listTR.add(BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureOtherlist.get(j), context, fileNames[j], 0, 0, 4, 2));
					}else{
						// Any file not named above is a single-frame region.
						listTR.add(BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureOtherlist.get(j), context, fileNames[j], 0, 0, 1, 1));
					}

					// Loading after the region has been placed uploads the image.
					textureOtherlist.get(j).load();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Same bounds-sized atlas scheme for gfx/en, each image becoming a single-tile region in
	 * listtextTR; an exception ends loading without a message.
	 */
	private void textload(){

		try{
			final List<BitmapTextureAtlas> textureTextlist = new ArrayList<BitmapTextureAtlas>();
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			final String[] folderNameArray = {"gfx/en/"};
			for (int i=0; i < folderNameArray.length; i++) {
				BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(folderNameArray[i]);	
				final String[] fileNames = getResources().getAssets().list(folderNameArray[i].substring(0,folderNameArray[i].lastIndexOf("/")));
				Arrays.sort(fileNames);
				for (int j=0; j < fileNames.length; j++) {
					String rscPath = folderNameArray[i].concat(fileNames[j]);
					InputStream in  = getResources().getAssets().open(rscPath);
					BitmapFactory.decodeStream(in, null, opt);
					in.close();
					int width = opt.outWidth;
					int height = opt.outHeight;
					textureTextlist.add(new BitmapTextureAtlas(getTextureManager(), width, height, TextureOptions.BILINEAR));
					listtextTR.add(BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureTextlist.get(j), this, fileNames[j], 0, 0, 1, 1));					
					textureTextlist.get(j).load();
				}
			}
		}catch(Exception s){}
	}

	/**
	 * Background listTR 1 with the title on top; a timer in the update handler moves on to the
	 * menu.
	 */
	private void loadSplashScene(){

		splashScene = new Scene();
		AnimatedSprite splashSprite = new AnimatedSprite(0, 0, this.listTR.get(1), this.vertexBufferObjectManager);
		Sprite splashTextSprite = new Sprite(0, 0 , this.splashtitleTextureRegion, this.vertexBufferObjectManager);
		if(splashSprite != null)
			splashScene.attachChild(splashSprite);
		if(splashTextSprite != null)
			splashScene.attachChild(splashTextSprite);

		
		// Starts loading the first interstitial while the splash is showing.
		loadads();
		splashScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Adds 0.1 per frame regardless of pSecondsElapsed, so the splash lasts about 100
				// frames, roughly 1.7 seconds at 60 frames per second.
				gameTime = gameTime+0.1f;
				if(gameTime > 10){
					splashScene.setVisible(false);
					bsuspend = false;
					menuScene.clearChildScene();
					menuScene.setVisible(true);	
					mEngine.setScene(menuScene);
					gameTime = 0;
				}
			}

			@Override
			public void reset() {

			}}); 

	}


	/**
	 * Menu with background 32, the title at y 80 and four buttons; initMenu must run first because
	 * its three sprites are attached and registered right after.
	 */
	private void loadMenuScene(){


		menuScene = new Scene();
		AnimatedSprite menuBgSprite = new AnimatedSprite(0, 0, this.listTR.get(32), this.vertexBufferObjectManager);
		Sprite splashTextSprite = new Sprite(0, 80 , this.splashtitleTextureRegion, this.vertexBufferObjectManager);

		initMenu();	
		// Sound toggle, tile 0 for on and 1 for off. The click plays before soundBool changes, so
		// switching off still clicks and switching on is silent. Switching off pauses the music;
		// switching on needs no call because the menu's update handler resumes it.
		menuSoundButton = new AnimatedSprite(386,640, this.listTR.get(36), this.vertexBufferObjectManager){
		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
				clickMusicPlay();
				if(menuSoundButton.getCurrentTileIndex() == 0){
					menuSoundButton.setCurrentTileIndex(1);
					menuMusicStop();
					soundBool = false;
				}else{
					menuSoundButton.setCurrentTileIndex(0);
					soundBool = true;
				}
			}
			switch(pSceneTouchEvent.getAction()){
			case TouchEvent.ACTION_DOWN:

				break;
			}
			return true;
		}
		};

		if(menuBgSprite != null)
			menuScene.attachChild(menuBgSprite);
		if(splashTextSprite != null)
			menuScene.attachChild(splashTextSprite);
		menuScene.attachChild(newgameSprite);
		menuScene.attachChild(helpSprite);
		menuScene.attachChild(aboutSprite);
		menuScene.attachChild(menuSoundButton);

		menuScene.registerTouchArea(newgameSprite);		
		menuScene.registerTouchArea(helpSprite);
		menuScene.registerTouchArea(aboutSprite);
		menuScene.registerTouchArea(menuSoundButton);


		// Every frame the toggle's tile is synced with soundBool, which the in-game SoundButton
		// can also change, and the looping music resumes if allowed.
		menuScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {

				if(menuSoundButton != null){
					if(soundBool){
						menuSoundButton.setCurrentTileIndex(0);

					}else{
						menuSoundButton.setCurrentTileIndex(1);


					}
				}

				menuMusicPlay();

			}

			@Override
			public void reset() {

			}}); 

	}

	/**
	 * Creates the three navigation buttons. Each shows tile 1 while pressed and acts on release;
	 * returning true consumes the touch.
	 */
	private void initMenu() {	


		final TiledTextureRegion texRegNewGame = this.listTR.get(33);
		newgameSprite = new AnimatedSprite(203,529, texRegNewGame, this.vertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if((newgameSprite != null) && (aboutSprite != null) && (helpSprite != null)) {

					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
						newgameSprite.setCurrentTileIndex(0);
						// New game leads to mode selection, not straight into play.
						menuScene.setVisible(false);	
						levelScene.setVisible(true);	
						mEngine.setScene(levelScene);
					}
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						clickMusicPlay();
						newgameSprite.setCurrentTileIndex(1);
					}
				}
				return true;
			}
		};


		final TiledTextureRegion texRegHelp = this.listTR.get(35);
		helpSprite = new AnimatedSprite(354,419, texRegHelp, this.vertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if((newgameSprite != null) && (aboutSprite != null) && (helpSprite != null)) {
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
						helpSprite.setCurrentTileIndex(0);
						helpScene.setVisible(true);	
						mEngine.setScene(helpScene);
					}

					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						clickMusicPlay();
						helpSprite.setCurrentTileIndex(1);
					}

				}
				return true;
			}
		};

		final TiledTextureRegion texRegAbout = this.listTR.get(34);
		aboutSprite = new AnimatedSprite(16,605, texRegAbout, this.vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if((newgameSprite != null) && (aboutSprite != null) && (helpSprite != null)) {
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
						aboutSprite.setCurrentTileIndex(0);
						aboutScene.setVisible(true);	
						mEngine.setScene(aboutScene);
					}
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						clickMusicPlay();
						aboutSprite.setCurrentTileIndex(1);
					}
				}
				return true;

			}
		};

	}

	/**
	 * Background 2, a centred heading, the help body and a back key built from region 3 in the
	 * bottom-right corner.
	 */
	private void loadhelpScene(){

		helpScene = new Scene();
		AnimatedSprite helpbgSprite = new AnimatedSprite(0, 0, this.listTR.get(2), this.vertexBufferObjectManager);

		final TiledTextureRegion menureg = this.listTR.get(3);
		final AnimatedSprite menuKey = new AnimatedSprite(CAMERA_WIDTH - menureg.getWidth(), CAMERA_HEIGHT - menureg.getHeight(), menureg.deepCopy(), this.vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					// Reuses the hardware back path: onKeyDown sees helpScene as current and
					// returns to the menu. The KeyEvent passed is null, and onKeyDown never reads
					// it.
					onKeyDown(KeyEvent.KEYCODE_BACK, null);
				}

				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					clickMusicPlay();
				}
				return true;
			}

		};
		final Text helpHead = new Text(50, 40, headFont, getResources().getString(R.string.help), 100,this.vertexBufferObjectManager);
		// Centred horizontally: x = 240 minus half the text width.
		helpHead.setPosition((CAMERA_WIDTH/2)-(helpHead.getWidth()/2), 0);


		Text helpText;
		// For Lan zh the text is added without word wrap; other languages wrap at AUTOWRAP_WIDTH.
		// 10000 is the character capacity of the Text.
		if(Lan.equals("zh")){
			helpText = new Text(50, 100, helpFont, getResources().getString(R.string.helptext), 10000,this.vertexBufferObjectManager);
		}else{
			 helpText = new Text(50, 100, helpFont, getResources().getString(R.string.helptext), 10000,new TextOptions(AutoWrap.WORDS,AUTOWRAP_WIDTH, HorizontalAlign.LEFT),this.vertexBufferObjectManager);
		}
		

		if(helpbgSprite != null)
			helpScene.attachChild(helpbgSprite);
		if(helpHead != null)
			helpScene.attachChild(helpHead);
		if(helpText != null)
			helpScene.attachChild(helpText);
		if(menuKey != null)
			helpScene.attachChild(menuKey);
		helpScene.registerTouchArea(menuKey);

	}

	/**
	 * Same layout as the help scene, but the body text is centred on both axes.
	 */
	private void loadAboutScene(){


		aboutScene = new Scene();
		AnimatedSprite aboutbgSprite = new AnimatedSprite(0, 0, this.listTR.get(2), this.vertexBufferObjectManager);

		final Text abthead = new Text(50, 40, headFont, getResources().getString(R.string.about), 100,this.vertexBufferObjectManager);
		abthead.setPosition((CAMERA_WIDTH/2)-(abthead.getWidth()/2), 0);

		final Text abtText = new Text(50, 40, helpFont, "", 10000,new TextOptions(HorizontalAlign.CENTER), this.vertexBufferObjectManager);
		abtText.setText(getResources().getString(R.string.abouttext));
		// Centred from the measured size: x = 240 - width/2 and y = 360 - height/2.
		abtText.setPosition((CAMERA_WIDTH/2)-(abtText.getWidth()/2), (CAMERA_HEIGHT/2)-(abtText.getHeight()/2));

		final TiledTextureRegion menureg = this.listTR.get(3);
		final AnimatedSprite menuKey = new AnimatedSprite(CAMERA_WIDTH - menureg.getWidth(), CAMERA_HEIGHT - menureg.getHeight(), menureg.deepCopy(), this.vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					onKeyDown(KeyEvent.KEYCODE_BACK, null);
				}
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					clickMusicPlay();
				}
				return true;
			}

		};

		if(aboutbgSprite != null)
			aboutScene.attachChild(aboutbgSprite);
		if(abthead != null)
			aboutScene.attachChild(abthead);
		if(abtText != null)
			aboutScene.attachChild(abtText);
		if(menuKey != null)
			aboutScene.attachChild(menuKey);
		aboutScene.registerTouchArea(menuKey);

	}

	/**
	 * Registers this activity for scene touches and builds the HUD and overlay sprites; gameScene
	 * must exist first because loadPauseImages registers inGamePause on it.
	 */
	private void loadGameScene(){

		gameScene = new Scene();
		gameScene.setOnSceneTouchListener(this);
		loadImages();
		if(soundBool){
			SoundButton.setCurrentTileIndex(0);
		}else{
			SoundButton.setCurrentTileIndex(1);
		}

		gameScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {

				// Pausing works by skipping runGame, so all per-frame movement and hit checks stop
				// while bsuspend is set.
				if(!bsuspend)
					runGame();
			}

			@Override
			public void reset() {

			}
		});
	}


	/**
	 * Mode-select scene. Two copies of region 31 act as mode buttons, the lock sprite covers the
	 * second until levelUnlock, and after a win the update handler shows the win animation and can
	 * play the unlock sequence.
	 */
	private void loadLevelScene(){
		levelScene= new Scene();
		// Shares onSceneTouchEvent with the game scene; that method ignores presses unless
		// gameScene is current.
		levelScene.setOnSceneTouchListener(this);

		AnimatedSprite levelBg = new AnimatedSprite(0, 0, this.listTR.get(2), this.vertexBufferObjectManager);
		final Text levelheader = new Text(50,2, headFont, getResources().getString(R.string.modesel), 100,new TextOptions(AutoWrap.WORDS,AUTOWRAP_WIDTH, HorizontalAlign.CENTER),this.vertexBufferObjectManager);

		final AnimatedSprite levellock = new AnimatedSprite(120, 0, listTR.get(27), vertexBufferObjectManager);

		final TiledTextureRegion winReg = this.listTR.get(7);
		wonAnimation = new AnimatedSprite(CAMERA_WIDTH/2f - winReg.getWidth()/2f, 0, winReg, this.vertexBufferObjectManager);

		final TiledTextureRegion mapReg1 = this.listTR.get(31);
		// The buttons start at one third and two thirds of the height: for a region h tall their
		// tops are at 240 - h/2 and 480 - h/2.
		levelMap[0] = new AnimatedSprite(CAMERA_WIDTH/2f-mapReg1.getWidth()/2f, CAMERA_HEIGHT/3f-mapReg1.getHeight()/2f, mapReg1.deepCopy(), this.vertexBufferObjectManager){
			@Override
			public boolean	onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					myMode = Mode.Mode1;
					// DPAD_CENTER on the level scene makes onKeyDown build and start a new round.
					onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, null);
				}
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					clickMusicPlay();
				}
				return true;
			}

		};

		levelMap[1] = new AnimatedSprite(CAMERA_WIDTH/2f-mapReg1.getWidth()/2f,CAMERA_HEIGHT*2/3f - mapReg1.getHeight()/2f, mapReg1.deepCopy(), this.vertexBufferObjectManager){
			@Override
			public boolean	onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				// Mode 2 ignores touches until unlocked.
				if(levelUnlock){
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
						myMode = Mode.Mode2;
						onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, null);
					}
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						clickMusicPlay();

					}
				}
				return true;
			}

		};

		Text mode1Text = new Text(levelMap[0].getX()+levelMap[0].getWidth()/2f,levelMap[0].getY()+34,headFont, mode1Str, 100, vertexBufferObjectManager);
		Text mode2Text = new Text(levelMap[1].getX()+levelMap[0].getWidth()/2f,levelMap[0].getY()+34,headFont, mode2Str, 100, vertexBufferObjectManager);
		// These positions last only until the first update, which places the labels 20 below each
		// button's top instead of 50.
		mode1Text.setPosition((levelMap[0].getX()+levelMap[0].getWidth()/2)-(mode1Text.getWidth()/2),levelMap[0].getY()+50);
		mode2Text.setPosition((levelMap[1].getX()+levelMap[1].getWidth()/2)-(mode2Text.getWidth()/2),levelMap[1].getY()+50);

		levellock.setPosition(levelMap[1].getX(),levelMap[1].getY());

		Text bs_M1Text = new Text(levelMap[0].getX()+levelMap[0].getWidth(), levelMap[0].getY(), mFont,  bsHUD+":"+bestScore, 100, this.vertexBufferObjectManager);
		// Mode 2 shows bestScore minus target, recovering the mode-2 count from the combined best.
		Text bs_M2Text = new Text(levelMap[1].getX()+levelMap[1].getWidth(), levelMap[1].getY(), mFont,  bsHUD+":"+(bestScore-target), 100, this.vertexBufferObjectManager);
		bs_M1Text.setPosition(CAMERA_WIDTH/2-bs_M1Text.getWidth()/2, levelMap[0].getY()+73);
		bs_M2Text.setPosition(CAMERA_WIDTH/2-bs_M2Text.getWidth()/2, levelMap[1].getY()+73);

		final TiledTextureRegion menureg = this.listTR.get(3);
		final AnimatedSprite menuKey = new AnimatedSprite(CAMERA_WIDTH - menureg.getWidth(), CAMERA_HEIGHT - menureg.getHeight(), menureg.deepCopy(), this.vertexBufferObjectManager){
			@Override
			public boolean	onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					onKeyDown(KeyEvent.KEYCODE_BACK, null);
				}

				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					clickMusicPlay();
				}

				return true;
			}

		};

		levelScene.attachChild(levelBg);
		levelScene.attachChild(levelheader);
		levelScene.attachChild(wonAnimation);

		levelScene.attachChild(levelMap[0]);
		levelScene.attachChild(levelMap[1]);
		levelScene.attachChild(mode1Text);
		levelScene.attachChild(mode2Text);
		levelScene.attachChild(levellock);
		levelScene.attachChild(bs_M1Text);
		levelScene.attachChild(bs_M2Text);

		levelScene.attachChild(menuKey);
		levelScene.registerTouchArea(levelMap[0]);
		levelScene.registerTouchArea(levelMap[1]);
		levelScene.registerTouchArea(menuKey);

		levelScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				int bestVal1 = bestScore;
				// After a win both buttons move to the middle: the first is centred vertically at
				// 360 - h/2, and the second starts right below it at 360 + h/2.
				if(levelDone){

					if(levelheader != null)
						levelheader.setVisible(false);

					// The animation starts only while hidden; collisionDetect hides and stops it
					// before switching here, so each win plays it from the start.
					if(wonAnimation != null && !wonAnimation.isVisible()){
						wonAnimation.setVisible(true);
						if(!wonAnimation.isAnimationRunning())
							wonAnimation.animate(150);

					}
					if(levelMap[0] != null)
						levelMap[0].setPosition(CAMERA_WIDTH/2f-levelMap[0].getTiledTextureRegion().getWidth()/2f, CAMERA_HEIGHT/2f-levelMap[0].getTiledTextureRegion().getHeight()/2f);

					if(levelMap[1] != null)
						levelMap[1].setPosition(CAMERA_WIDTH/2f-levelMap[1].getTiledTextureRegion().getWidth()/2f, CAMERA_HEIGHT/2f+levelMap[0].getTiledTextureRegion().getHeight()/2f);


				}else{

					if(levelheader != null)
						levelheader.setVisible(true);

					if(wonAnimation != null )
						wonAnimation.setVisible(false);
					if(levelMap[0] != null)
						levelMap[0].setPosition(CAMERA_WIDTH/2f-levelMap[0].getTiledTextureRegion().getWidth()/2f, CAMERA_HEIGHT/3f-levelMap[0].getTiledTextureRegion().getHeight()/2f);

					if(levelMap[1] != null)
						levelMap[1].setPosition(CAMERA_WIDTH/2f-levelMap[1].getTiledTextureRegion().getWidth()/2f, CAMERA_HEIGHT*2/3f - levelMap[0].getTiledTextureRegion().getHeight()/2f);

				}
				if(mode1Text != null)
					mode1Text.setPosition((levelMap[0].getX()+levelMap[0].getWidth()/2)-(mode1Text.getWidth()/2),levelMap[0].getY()+20);
				if(mode2Text != null)
					mode2Text.setPosition((levelMap[1].getX()+levelMap[1].getWidth()/2)-(mode2Text.getWidth()/2),levelMap[1].getY()+20);

				if(bs_M1Text != null)
					bs_M1Text.setPosition(CAMERA_WIDTH/2-bs_M1Text.getWidth()/2, levelMap[0].getY()+73);
				if(bs_M2Text != null)
					bs_M2Text.setPosition(CAMERA_WIDTH/2-bs_M2Text.getWidth()/2, levelMap[1].getY()+73);
				if(levellock != null && levelMap[1] !=null)
					levellock.setPosition(levelMap[1].getX(),levelMap[1].getY());

				// Unlock sequence: tiles 0 to 11 at 100 ms each, about 1.2 seconds, played once;
				// once tile 11 is shown, mode 2 stays open.
				if(levelDone && !levelUnlock){

					if(!levellock.isAnimationRunning()){
						long[] pvalue = {100,100,100,100,100,100,100,100,100,100,100,100};
						levellock.animate(pvalue, 0,11,0);
					}
					if(levellock.getCurrentTileIndex() == 11){
						levelUnlock = true;  
						levellock.setVisible(false);

					}

				}

				// Once unlocked, mode 1 reads as complete (target of target), and the mode-2
				// button and its best score appear.
				if(levelUnlock){
					bestVal1 = target;
					if(bs_M2Text != null)
						bs_M2Text.setVisible(true);

					if(levelMap[1] != null)
						levelMap[1].setVisible(true);
					if(levellock != null){
						levellock.setVisible(false);
					}
				}else{
					if(bs_M2Text != null)
						bs_M2Text.setVisible(false);

					if(levelMap[1] != null)
						levelMap[1].setVisible(false);
				}
				
				// Example: bestScore 40 with mode 2 open shows 32/32 for mode 1 and 8/32 for mode
				// 2.
				bs_M1Text.setText(bsHUD+":"+bestVal1+"/"+target);
				bs_M2Text.setText(bsHUD+":"+(bestScore-target)+"/"+target);

				menuMusicPlay();

			}

			@Override
			public void reset() {

			}}); 

	}
	/**
	 * Creates the HUD texts, each able to hold 100 characters, and the three link buttons shown
	 * after a loss, all hidden until gamePause needs them; then builds the pause overlay.
	 */
	public void loadImages(){
		int textLength = 100;
		scoreText = new Text(CAMERA_WIDTH/2+93, 1, helpFont,  ScoreHud+":"+gameScore, textLength, new TextOptions(HorizontalAlign.CENTER), this.vertexBufferObjectManager);
		countText = new Text(CAMERA_WIDTH/2+93, 1, headFont,  ScoreHud+":"+(target-gameScore), textLength, this.vertexBufferObjectManager);
		bestScoreText = new Text(CAMERA_WIDTH/2, 540, mFont,  bsHUD+":"+bestScore, textLength, this.vertexBufferObjectManager);
		bestScoreText.setVisible(false);

		final TiledTextureRegion fbReg = this.listTR.get(40);
		// Acts on release, and only while visible. Online it starts FBProjectActivity; offline it
		// shows a toast, posted with runOnUiThread so the Toast is made on the UI thread.
		faceBookBtn = new AnimatedSprite(CAMERA_WIDTH/2 + 2f*fbReg.getWidth(), 450 - fbReg.getHeight()/2f, fbReg, this.vertexBufferObjectManager) {
			@Override
			public boolean	onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(faceBookBtn.isVisible()){
					switch(pSceneTouchEvent.getAction()){
					case TouchEvent.ACTION_DOWN:
						break;
					case TouchEvent.ACTION_UP:
						if(cd.isConnectingToInternet()){
							Intent myIntent = new Intent(CandyManiaActivity.this, FBProjectActivity.class);
							startActivity(myIntent);  
						}else{
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getBaseContext(),"No internet connection.. please check", Toast.LENGTH_SHORT).show();
								}
							});

						}

					}
				}
				return true;
			}

		};
		faceBookBtn.setVisible(false);

		final TiledTextureRegion rateReg = this.listTR.get(39);
		// Opens this package's store listing through ACTION_VIEW.
		rateUs = new AnimatedSprite(220, 450 - rateReg.getHeight()/2f, rateReg, this.vertexBufferObjectManager) {
			@Override
			public boolean	onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(rateUs.isVisible()){
					switch(pSceneTouchEvent.getAction()){
					case TouchEvent.ACTION_DOWN:
						break;
					case TouchEvent.ACTION_UP:
						if(cd.isConnectingToInternet()){
							Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=com.weltanor.kittyscandymania");
							Intent myIntent = new Intent(Intent.ACTION_VIEW, marketUri);
							startActivity(myIntent);  
						}else{
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getBaseContext(),"No internet connection.. please check", Toast.LENGTH_SHORT).show();
								}
							});

						}

					}
				}
				return true;
			}

		};

		rateUs.setVisible(false);

		final TiledTextureRegion mgamesReg = this.listTR.get(38);
		// Opens the store's developer page through ACTION_VIEW.
		moreGames = new AnimatedSprite(CAMERA_WIDTH/2 + 1f*mgamesReg.getWidth() - 10f, 450 - mgamesReg.getHeight()/2f, mgamesReg, this.vertexBufferObjectManager) {
			@Override
			public boolean	onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(moreGames.isVisible()){
					switch(pSceneTouchEvent.getAction()){
					case TouchEvent.ACTION_DOWN:
						break;
					case TouchEvent.ACTION_UP:
						if(cd.isConnectingToInternet()){
							Uri marketUri = Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Games%20Studio&hl=en");
							Intent myIntent = new Intent(Intent.ACTION_VIEW, marketUri);  
							startActivity(myIntent);  
						}else{
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getBaseContext(),"No internet connection.. please check", Toast.LENGTH_SHORT).show();
								}
							});

						}

					}
				}
				return true;
			}

		};
		moreGames.setVisible(false);
		loadPauseImages();
	}


	/**
	 * Builds a new set of gameplay sprites for each round started from the level scene: a random
	 * background, the plain and bomb-loaded launchers centred, ten item slots, the bomb, the
	 * blast, both targets and their hit boxes.
	 */
	public void loadGameImages(){

		int[]  bgIndexes= {28,29};
		// nextInt() % 2 is -1, 0 or 1, so the absolute value picks index 0 or 1, that is region 28
		// or 29.
		int randV = Math.abs(random.nextInt() % 2);
		int bgreg =  bgIndexes[randV];
		gameBg = new AnimatedSprite(0, 0, this.listTR.get(bgreg), this.vertexBufferObjectManager);
		final TiledTextureRegion spinreg = this.listTR.get(12);
		final TiledTextureRegion bombSpinreg = this.listTR.get(18);
		
		spinSpr = new AnimatedSprite(CAMERA_WIDTH/2.0f - spinreg.getWidth()/2.0f,CAMERA_HEIGHT/2.0f - spinreg.getHeight()/2.0f, spinreg, this.vertexBufferObjectManager);
		bombspinner = new AnimatedSprite(CAMERA_WIDTH/2 -  bombSpinreg.getWidth()/2f ,CAMERA_HEIGHT/2 - bombSpinreg.getHeight()/2, bombSpinreg, this.vertexBufferObjectManager);
		spinSpr.setPosition((CAMERA_WIDTH/2.0f - spinreg.getWidth()/2.0f), CAMERA_HEIGHT/2.0f - spinreg.getHeight()/2.0f);

		final TiledTextureRegion bananareg = this.listTR.get(14);
		for(int i=0;i<bananaSpr.length;i++){
			// Every slot starts at the launcher's top-left; throwAction replaces a slot's sprite
			// with a random item region when it is used.
			bananaSpr[i] = new AnimatedSprite(spinSpr.getX(), spinSpr.getY(), bananareg.deepCopy(), this.vertexBufferObjectManager);
			bananaSpr[i].setPosition(spinSpr.getX(), spinSpr.getY());

		}
		final TiledTextureRegion bombreg = this.listTR.get(19);
		bombSpr = new AnimatedSprite(spinSpr.getX(), spinSpr.getY(), bombreg.deepCopy(), this.vertexBufferObjectManager);

		final TiledTextureRegion bombbreg = this.listTR.get(16);
		bombBlast = new AnimatedSprite(spinSpr.getX(), spinSpr.getY(), bombbreg.deepCopy(), this.vertexBufferObjectManager);

		final TiledTextureRegion monkeyreg = this.listTR.get(15);
		// monkey1 at top centre, monkey2 below at bottom centre (y = 720 minus its height).
		monkey1 = new AnimatedSprite(CAMERA_WIDTH/2 - monkeyreg.getWidth()/2f, 0, monkeyreg.deepCopy(), this.vertexBufferObjectManager);

		final TiledTextureRegion monkeyreg2 = this.listTR.get(37);
		monkey2 = new AnimatedSprite(CAMERA_WIDTH/2 - monkeyreg2.getWidth()/2f, CAMERA_HEIGHT - monkeyreg2.getHeight(), monkeyreg2.deepCopy(), this.vertexBufferObjectManager);

		// Created at the origin; runGame moves them onto the targets each frame.
		monkeyRect1 = new Rectangle(0, 0, 175, 160,  vertexBufferObjectManager);
		monkeyRect2 = new Rectangle(0, 0, 175, 160,  vertexBufferObjectManager);

	}

	/**
	 * Pieces of the pause and game-over overlay; all are hidden at the end, gamePause positions
	 * and shows them and removePauseScreen hides them again.
	 */
	public void loadPauseImages(){

		// Both containers sit at the origin, so their children are placed in scene coordinates.
		parentSpr = new AnimatedSprite(0, 0, this.listTR.get(9), this.vertexBufferObjectManager);

		parentSprite1 = new AnimatedSprite(0, 0, this.listTR.get(9), this.vertexBufferObjectManager);
		final TiledTextureRegion pausereg = this.listTR.get(8);
		pauseBg = new AnimatedSprite(CAMERA_WIDTH/2 - pausereg.getWidth()/2f,CAMERA_HEIGHT/2 - pausereg.getHeight()/2f, pausereg, this.vertexBufferObjectManager);

		// Pause key in the top-left corner; it stays registered on gameScene, unlike the overlay
		// buttons.
		inGamePause = new AnimatedSprite(0,0, this.listTR.get(10), this.vertexBufferObjectManager){
			@Override
			public boolean	onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){

				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){

					// Ignored while already paused or after a loss, so repeated taps neither stack
					// ads nor rebuild the overlay.
					if(!bsuspend && !tryAgainBool){
						bsuspend = true;
						displayAds();

						gamePause();

					}
					inGamePause.setCurrentTileIndex(0);
				}
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					clickMusicPlay();
					inGamePause.setCurrentTileIndex(1);
				}
				return true;
			}

		};
		gameScene.registerTouchArea(inGamePause);
		pauseButton = new AnimatedSprite(CAMERA_WIDTH/2 + 168,CAMERA_HEIGHT/2-17, this.listTR.get(4), this.vertexBufferObjectManager) {
			@Override
			public boolean	onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){

				if(pauseButton.isVisible()){
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){

						// Resume: clearing bsuspend restarts runGame, and the overlay is hidden.
						bsuspend = false;
						pauseButton.setCurrentTileIndex(0);
						removePauseScreen();
					}
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						clickMusicPlay();
						pauseButton.setCurrentTileIndex(1);
					}
				}
				return true;
			}


		};

		// Shown only after a loss. It saves, detaches the round's sprites, resets state and
		// attaches the same sprites again, so the background and targets carry over from the last
		// round.
		reTryBtn = new AnimatedSprite(CAMERA_WIDTH/2 + 168, CAMERA_HEIGHT/2 - 17, this.listTR.get(6), this.vertexBufferObjectManager) {
			@Override
			public boolean	onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){

				if(reTryBtn.isVisible()){
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){

						bsuspend = false;
						if(tryAgainBool){
							SaveGame();
							sceneRemove();

							init();
							loadScene();

						}
						reTryBtn.setCurrentTileIndex(0);
						removePauseScreen();

					}
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						clickMusicPlay();
						reTryBtn.setCurrentTileIndex(1);
					}
				}
				return true;
			}


		};

		final TiledTextureRegion menureg = this.listTR.get(3);
		// Saves and returns to the menu. After a loss it also clears bsuspend; after a normal
		// pause bsuspend stays set until the next round starts, which clears it in onKeyDown.
		menuButton = new AnimatedSprite(CAMERA_WIDTH/2 + 96,CAMERA_HEIGHT/2, menureg.deepCopy(), this.vertexBufferObjectManager) {
			@Override
			public boolean	onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(menuButton.isVisible()){
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
						SaveGame();
						removePauseScreen();
						if(tryAgainBool){
							bsuspend = false;
						}
						menuButton.setCurrentTileIndex(0);
						backVal = 0;
						gameScene.setVisible(false);	


						menuScene.setVisible(true);
						menuScene.clearChildScene();
						mEngine.setScene(menuScene);

					}
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						clickMusicPlay();
						menuButton.setCurrentTileIndex(1);
					}
				}
				return true;
			}
		};


		// Same toggle logic as the menu's sound button, acting on press.
		SoundButton = new AnimatedSprite(CAMERA_WIDTH/2.0f + 27f, CAMERA_HEIGHT/2.0f+4f, this.listTR.get(5), this.vertexBufferObjectManager) {
			@Override
			public boolean	onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(SoundButton.isVisible()){
					switch(pSceneTouchEvent.getAction()){
					case TouchEvent.ACTION_DOWN:
						clickMusicPlay();
						if(SoundButton.getCurrentTileIndex() == 0){
							SoundButton.setCurrentTileIndex(1);
							menuMusicStop();
							soundBool = false;
						}else{
							SoundButton.setCurrentTileIndex(0);
							soundBool = true;
						}
						break;
					case TouchEvent.ACTION_UP:

					}

				}
				return true;
			}
		};

		if(pauseBg != null){
			pauseBg.setVisible(false);
		}
		if(pauseButton != null){
			pauseButton.setVisible(false);
		}
		if(reTryBtn != null){
			reTryBtn.setVisible(false);
		}
		if(menuButton != null){
			menuButton.setVisible(false);
		}
		if(SoundButton != null){
			SoundButton.setVisible(false);
		}

	}

	/**
	 * Hides every overlay piece and unregisters its touch area. gamePause registers a button only
	 * while it is hidden, so this pairing keeps registrations from piling up across repeated
	 * pauses.
	 */
	public void removePauseScreen(){

		if(pauseBg != null){
			pauseBg.setVisible(false);
		}
		if(pauseButton != null){
			pauseButton.setVisible(false);
			gameScene.unregisterTouchArea(pauseButton);
		}
		if(reTryBtn != null){
			reTryBtn.setVisible(false);
			gameScene.unregisterTouchArea(reTryBtn);
		}
		if(menuButton != null){
			menuButton.setVisible(false);
			gameScene.unregisterTouchArea(menuButton);
		}
		if(SoundButton != null){
			SoundButton.setVisible(false);
			gameScene.unregisterTouchArea(SoundButton);
		}
		if(faceBookBtn != null){
			faceBookBtn.setVisible(false);
			gameScene.unregisterTouchArea(faceBookBtn);
		}
		if(rateUs != null){
			rateUs.setVisible(false);
			gameScene.unregisterTouchArea(rateUs);
		}
		if(moreGames != null){
			moreGames.setVisible(false);
			gameScene.unregisterTouchArea(moreGames);
		}

		if(bestScoreText != null){
			bestScoreText.setVisible(false);
		}

	}

	/**
	 * Attaches the round's sprites. Attach order is drawing order, so the background is drawn
	 * first and parentSprite1's overlay last, above everything; sceneRemove runs before this so no
	 * sprite still has a parent.
	 */
	private void loadScene(){	

		if(gameBg != null)
			gameScene.attachChild(gameBg);
		if(inGamePause != null)
			gameScene.attachChild(inGamePause);
		gameScene.attachChild(scoreText);
		gameScene.attachChild(monkeyRect1);
		gameScene.attachChild(monkeyRect2);

		gameScene.attachChild(parentSpr);
		parentSpr.attachChild(monkey1);
		parentSpr.attachChild(monkey2);
		for(int i=0;i<bananaSpr.length;i++){
			if(bananaSpr[i] != null)
				parentSpr.attachChild(bananaSpr[i]);
		}
		parentSpr.attachChild(spinSpr);

		parentSpr.attachChild(bombSpr);
		parentSpr.attachChild(bombspinner);
		parentSpr.attachChild(bombBlast);
		gameScene.attachChild(countText);
		if(parentSprite1 != null)
			gameScene.attachChild(parentSprite1);

		parentSprite1.attachChild(pauseBg);
		parentSprite1.attachChild(pauseButton);
		parentSprite1.attachChild(menuButton);
		parentSprite1.attachChild(SoundButton);
		parentSprite1.attachChild(bestScoreText);
		parentSprite1.attachChild(reTryBtn);
		parentSprite1.attachChild(faceBookBtn);
		parentSprite1.attachChild(rateUs);
		parentSprite1.attachChild(moreGames);

	}

	/**
	 * Mirrors loadScene, detaching the gameplay sprites from their containers and the containers
	 * from gameScene; runs before each new or retried round.
	 */
	public void sceneRemove(){

		if(this.gameBg != null)
			this.gameScene.detachChild(gameBg);
		if(this.inGamePause != null)
			this.gameScene.detachChild(inGamePause);
		gameScene.detachChild(scoreText);
		gameScene.detachChild(monkeyRect1);
		gameScene.detachChild(monkeyRect2);

		gameScene.detachChild(this.parentSpr);
		parentSpr.detachChild(monkey1);
		parentSpr.detachChild(monkey2);
		for(int i=0;i<bananaSpr.length;i++){
			if(bananaSpr[i] != null)
				parentSpr.detachChild(bananaSpr[i]);
		}

		parentSpr.detachChild(spinSpr);
		parentSpr.detachChild(bombSpr);
		parentSpr.detachChild(bombspinner);
		parentSpr.detachChild(bombBlast);

		gameScene.detachChild(countText);
		if(parentSprite1 != null)
			this.gameScene.detachChild(parentSprite1);

		parentSprite1.detachChild(pauseBg);
		parentSprite1.detachChild(pauseButton);
		parentSprite1.detachChild(menuButton);
		if(SoundButton != null)
			parentSprite1.detachChild(SoundButton);
		parentSprite1.detachChild(bestScoreText);
		parentSprite1.detachChild(reTryBtn);
		parentSprite1.detachChild(faceBookBtn);
		parentSprite1.detachChild(rateUs);
		parentSprite1.detachChild(moreGames);
	}

	/**
	 * Shows the pause overlay, or the game-over one when tryAgainBool is set. pauseBg is rebuilt
	 * on each call from region 11 or 8, then every overlay child gets a fixed z-index and the
	 * children are re-sorted so the buttons draw above it.
	 */
	public void gamePause(){


		menuMusicStop();
		if(pauseBg != null ){

			final TiledTextureRegion pausereg = tryAgainBool ? listTR.get(11): listTR.get(8);
			parentSprite1.detachChild(pauseBg);

			pauseBg = new AnimatedSprite(CAMERA_WIDTH/2 - pausereg.getWidth()/2f,CAMERA_HEIGHT/2 - pausereg.getHeight()/2f, pausereg, this.vertexBufferObjectManager);
			parentSprite1.attachChild(pauseBg);
			pauseBg.setZIndex(0);
			pauseButton.setZIndex(1);
			menuButton.setZIndex(2);
			SoundButton.setZIndex(3);
			bestScoreText.setZIndex(4);
			reTryBtn.setZIndex(5);
			faceBookBtn.setZIndex(6);
			rateUs.setZIndex(7);
			moreGames.setZIndex(8);
			parentSprite1.sortChildren();

			pauseBg.setVisible(true);
		}
		// Offsets from pauseBg's top-left. Pause layout: resume at (139, 298), menu at (31, 311),
		// sound at (275, 311). Game-over layout: retry at (233, 45), menu at (46, 45), plus the
		// three link buttons.
		if(pauseButton != null && !tryAgainBool && !pauseButton.isVisible()){
			pauseButton.setPosition( pauseBg.getX()+ 139,pauseBg.getY()+ 298);
			pauseButton.setVisible(true);
			gameScene.registerTouchArea(pauseButton);
		}
		if(reTryBtn != null  && tryAgainBool && !reTryBtn.isVisible()){

			reTryBtn.setPosition( pauseBg.getX()+ 233, pauseBg.getY()+ 45);
			reTryBtn.setVisible(true);
			gameScene.registerTouchArea(reTryBtn);
		}

		if(menuButton != null && !menuButton.isVisible()){

			if(tryAgainBool){
				menuButton.setPosition(pauseBg.getX()+ 46, pauseBg.getY()+ 45);
			}else{
				menuButton.setPosition(pauseBg.getX()+ 31, pauseBg.getY()+311);
			}
			menuButton.setVisible(true);
			gameScene.registerTouchArea(menuButton);
		}

		if(SoundButton != null && !tryAgainBool && !SoundButton.isVisible()){

			SoundButton.setPosition(pauseBg.getX()+ 275, pauseBg.getY()+ 311);
			if(soundBool){
				SoundButton.setCurrentTileIndex(0);
			}else{
				SoundButton.setCurrentTileIndex(1);
			}
			SoundButton.setVisible(true);
			gameScene.registerTouchArea(SoundButton);
		}
		if(tryAgainBool && faceBookBtn != null && !faceBookBtn.isVisible()){
			faceBookBtn.setVisible(true);
			gameScene.registerTouchArea(faceBookBtn);
		}
		if(tryAgainBool && rateUs != null && !rateUs.isVisible()){
			rateUs.setVisible(true);
			gameScene.registerTouchArea(rateUs);
		}
		if(tryAgainBool && moreGames != null && !moreGames.isVisible()){
			moreGames.setVisible(true);
			gameScene.registerTouchArea(moreGames);
		}


	}

	/**
	 * Called on every frame after a loss; the pauseBg visibility test makes it show the overlay
	 * and an ad only on the first of those frames.
	 */
	public void tryagain_m(){

		if(pauseBg != null && !pauseBg.isVisible() ){
			gamePause();
			displayAds();
		}


	}

	/**
	 * Any press on the running game scene throws: the point is stored and KEYCODE_0 goes through
	 * onKeyDown to throwAction. Presses do nothing while paused, after a loss or after a win, and
	 * the method always returns true.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		if(mEngine.getScene() ==  gameScene) {
			if(!bsuspend){
				switch(pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					touchX = (int) pSceneTouchEvent.getX();
					touchY = (int) pSceneTouchEvent.getY();
					if(!tryAgainBool && !levelDone)
						onKeyDown(KeyEvent.KEYCODE_0,null);
					break;

				}

			}
		}
		return true;
	}

	/**
	 * Handles real keys and synthetic ones from touch handlers, so event may be null and is never
	 * read. BACK depends on the current scene, DPAD_CENTER starts a round from the level scene and
	 * KEYCODE_0 throws in the game; always returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mEngine.getScene() == helpScene) {
				helpSprite.setCurrentTileIndex(0);
				menuScene.clearChildScene();
				backVal = 0;
				menuScene.setVisible(true);
				mEngine.setScene(menuScene);
			} else if (mEngine.getScene() == aboutScene) {
				menuScene.reset();
				backVal = 0;
				menuScene.setVisible(true);
				menuScene.clearChildScene();
				mEngine.setScene(menuScene);
			} else if (mEngine.getScene() == levelScene) {
				menuScene.reset();
				bsuspend = false;
				backVal = 0;	
				levelDone = false;
				levelScene.setVisible(false);
				menuScene.setVisible(true);
				menuScene.clearChildScene();
				mEngine.setScene(menuScene);
			} else if (mEngine.getScene() == menuScene) {
				// Two presses on the menu exit: the first shows an ad and a toast, the second
				// finishes. Going to another scene and back resets the count.
				backVal = backVal+1;
				if(backVal == 1){
					displayAMAds();
					Toast.makeText(getApplicationContext(),getResources().getString(R.string.exit), Toast.LENGTH_SHORT).show();
				}	
				if(backVal == 2){
					finish();
				}
			}else if(mEngine.getScene() == gameScene){
				if(!bsuspend && !tryAgainBool){
					bsuspend = true;
					if(!tryAgainBool)
						displayAds();

					gamePause();
				}else if(!tryAgainBool){
					bsuspend = false;
					removePauseScreen();
				}else if(tryAgainBool){
					SaveGame();
					removePauseScreen();
					if(tryAgainBool){
						bsuspend = false;
					}
					
					menuButton.setCurrentTileIndex(0);
					backVal = 0;
					gameScene.setVisible(false);
					menuScene.setVisible(true);
					menuScene.clearChildScene();
					mEngine.setScene(menuScene);
				}
			}
		}

		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			if (mEngine.getScene() == levelScene) {

				// Old sprites are detached before loadGameImages replaces the fields; otherwise
				// the previous round's sprites would stay attached under the new ones.
				bsuspend = false;
				sceneRemove();
				loadGameImages();
				init();
				loadScene();
				levelScene.setVisible(false);
				gameScene.setVisible(true);
				mEngine.setScene(gameScene);

			}
		}

		if (keyCode == KeyEvent.KEYCODE_0) {
			if (mEngine.getScene() == gameScene){
				throwAction();
			}
		}
		return false;
	}




	/**
	 * Leaving the app mid-round saves the score so far and opens the pause overlay, so play is
	 * still frozen on return; the music is paused in every scene.
	 */
	@Override
	protected void onPause(){ 
		super.onPause();
		menuMusicStop();
		if(mEngine.getScene() == gameScene){
			if(!bsuspend && !tryAgainBool){
				bsuspend = true;
				SaveGame();
				gamePause();
			} 
		}

	}

	@Override
	public void onStart(){
		super.onStart();
	}
	@Override
	public void onStop(){
		super.onStop();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onRestart() { 
		super.onRestart();

		cd = new ConnectionDetector(getApplicationContext());
		// A fresh detector is made on each restart. When online, clearing dialgVis lets a waiting
		// loader start; once a loader has started, dialgVis stays set so that none starts again.
		if(cd.isConnectingToInternet()){
			dialgVis = loaderStarted;
		}else if(!cd.isConnectingToInternet() && checkInternet >= 3){
			finish();
		}
	}



	/**
	 * Resets per-round state: score and angle to zero, every item, the bomb, the blast and the
	 * bomb-loaded launcher hidden. The hit boxes are hidden from view but stay attached and keep
	 * following the targets.
	 */
	private void init(){
		gameScore = 0;
		rotateAngle	= 0.0f;

		for(int i=0;i<bananaSpr.length;i++){
			if(bananaSpr[i] != null){
				bananaSpr[i].setVisible(false);
			}
		}

		if(bombSpr != null)
			bombSpr.setVisible(false);

		if(bombBlast != null)
			bombBlast.setVisible(false); 

		if(monkeyRect2 != null && monkeyRect1 != null){
			monkeyRect1.setVisible(false);
			monkeyRect2.setVisible(false);
		}
		if(bombspinner != null)
			bombspinner.setVisible(false);
		// In mode 2 the top target starts heading right and the bottom one heading left.
		moveLeft[0] = false;
		moveLeft[1] = true; 

		bestScoreText.setVisible(false);
		tryAgainBool = false;
		levelDone = false;

	}

	/**
	 * One game step per frame once loading has finished. During play it updates the HUD, idles the
	 * targets, turns the launcher, moves items and checks hits; after a loss it hands over to
	 * tryagain_m.
	 */
	public void runGame() {
		if(isLoaded ){

			if(!tryAgainBool && !levelDone){

				// Score label aligned to the right: x = 480 minus its width.
				scoreText.setText(ScoreHud+":\n"+gameScore);
				scoreText.setPosition(CAMERA_WIDTH-scoreText.getWidth(),0);

				menuMusicPlay();
				// Idle animations pause while the blast is visible, so the death frames set by
				// replaceDieAni stay on screen. Each idle target picks one of two loops at random:
				// frames 7 to 11, or 12 to 13, at 250 ms each.
				if(this.bombBlast != null && !this.bombBlast.isVisible()){
					if(monkey1 != null && !monkey1.isAnimationRunning()){
						int aniStar = Math.abs(random.nextInt(2));
						if(aniStar == 0){
							long[] pvalueM = {250,250,250,250,250};
							monkey1.animate(pvalueM, 7,11,	 0);
						}else{
							long[] pvalueM = {250,250};
							monkey1.animate(pvalueM, 12,13,	 0);
						}

					}

					if(monkey2 != null && !monkey2.isAnimationRunning()){
						int aniStar = Math.abs(random.nextInt(2));
						if(aniStar == 1){
							long[] pvalueM = {250,250,250,250,250};
							monkey2.animate(pvalueM, 7,11,	 0);
						}else{
							long[] pvalueM = {250,250};
							monkey2.animate(pvalueM, 12,13,	 0);
						}	
					}
				}
				// When the throw animation ends the launcher returns to tile 0 and reappears
				// unless a bomb is loaded.
				if(spinSpr != null && !spinSpr.isAnimationRunning()){
					spinSpr.setCurrentTileIndex(0);
					if(bombspinner != null && !bombspinner.isVisible())
						spinSpr.setVisible(true);
				}
				// Hit boxes follow the targets, 13 to the right for both and 73 lower for the
				// bottom one.
				if(monkeyRect1 != null){
					monkeyRect1.setPosition(monkey1.getX()+13, monkey1.getY());

				}
				if(monkeyRect2 != null){
					monkeyRect2.setPosition(monkey2.getX()+13, monkey2.getY()+73);

				}

				// countText sits at the centre, shows the points still needed and turns with the
				// launcher; at score 5 it shows 27.
				countText.setPosition(CAMERA_WIDTH/2-10,CAMERA_HEIGHT/2-10);
				countText.setText(""+(target-gameScore));
				countText.setRotation(rotateAngle);

				// Mode 2 without a blast: targets speed up with the score, 2 below 5, 3 below 10,
				// 4 below 15, then 6 per frame, and items fly at 8 instead of 6.
				if(myMode == Mode.Mode2 && !bombBlast.isVisible()){
					float pSpeed;
					if(gameScore<5){
						pSpeed = 2;
					}else if(gameScore<10){
						pSpeed = 3;
					}else if(gameScore<15){
						pSpeed = 4;
					}else{
						pSpeed = 6;
					}

					movePlayer(monkey1,0,pSpeed);
					movePlayer(monkey2,1,pSpeed);
					moveSpeed = 8;
				}else{
					moveSpeed = 6;
				}
				rotateSpin();
				movebanana(moveSpeed);
				collisionDetect();
			}else if(tryAgainBool){
				tryagain_m();
			}
		}

	}


	/**
	 * Lowers rotateAngle by a step that grows with the score, from 2 below 2 points to 9 from 27
	 * on, and adds 360 once it has reached -360. At score 7 the angle drops 4 degrees per frame.
	 */
	private void rotateSpin(){

		if(rotateAngle <= -360)
			rotateAngle = rotateAngle+360;
		if(gameScore<2){
			rotateAngle = rotateAngle-2;
		}else if(gameScore<6){
			rotateAngle = rotateAngle-3;
		}else if(gameScore<10){
			rotateAngle = rotateAngle-4;
		}else if(gameScore<15){
			rotateAngle = rotateAngle-5;
		}else if(gameScore<20){
			rotateAngle = rotateAngle-6;
		}else if(gameScore<25){
			rotateAngle = rotateAngle-7;
		}else if(gameScore<27){
			rotateAngle = rotateAngle-8;
		}else{
			rotateAngle = rotateAngle-9;
		}

		spinSpr.setRotationCenter(spinSpr.getWidth()/2,spinSpr.getHeight()/2);
		spinSpr.setRotation(rotateAngle);

		bombspinner.setRotationCenter(bombspinner.getWidth()/2,bombspinner.getHeight()/2);
		bombspinner.setRotation(rotateAngle);
		if(bombSpr != null && !bombSpr.isVisible()){
			bombSpr.setRotationCenter(bombspinner.getWidth()/2,bombspinner.getHeight()/2);
			bombSpr.setRotation(rotateAngle);
		}
		// Items not in flight share the launcher's angle, so the next one leaves lined up with it;
		// flying items keep the rotation they had when thrown.
		for(int i=0;i<bananaSpr.length;i++){
			if(bananaSpr[i] != null){
				if(!bananaSpr[i].isVisible()){

					bananaSpr[i].setRotationCenter(spinSpr.getWidth()/2,spinSpr.getHeight()/2);
					bananaSpr[i].setRotation(rotateAngle);

				}	
			}
		}

	}
	/**
	 * Moves each flying item speed units along the angle stored when it was thrown. An angle of
	 * -135 gives cos and sin of about -0.707, so at speed 6 it moves about 4.24 left and 4.24 up
	 * each frame.
	 */
	private void movebanana(float speed){

		for(int i=0;i<bananaSpr.length;i++){
			if(bananaSpr[i] != null){
				if(bananaSpr[i].isVisible()){

					double dirRadians = Math.toRadians(fruitAngle[i]);
					float cX = (float) Math.cos(dirRadians);
					float cY = (float) Math.sin(dirRadians);

					bananaSpr[i].setPosition(bananaSpr[i].getX()+speed*cX,bananaSpr[i].getY()+speed*cY);

					// Leaving the 480 by 720 area, judged by the top-left corner, is a miss: the
					// round is lost, the score saved and the slot returned to the launcher.
					if(bananaSpr[i].getX()< 0 || bananaSpr[i].getX()>CAMERA_WIDTH || bananaSpr[i].getY()< 0 || bananaSpr[i].getY()>CAMERA_HEIGHT){
						missCandyPlay();
						SaveGame();
						tryAgainBool = true;
						bananaSpr[i].setPosition(spinSpr.getX(), spinSpr.getY());
						bananaSpr[i].setVisible(false);
					}
				}
			}
		}
		if(bombSpr != null && bombSpr.isVisible()){
			double dirRadians = Math.toRadians(bombAngle);
			float cX = (float) Math.cos(dirRadians);
			float cY = (float) Math.sin(dirRadians);
			bombSpr.setPosition(bombSpr.getX()+speed*cX, bombSpr.getY()+speed*cY);

			// A bomb that leaves the screen just goes back to the launcher, with no penalty.
			if(bombSpr.getX()< 0 || bombSpr.getX()>CAMERA_WIDTH || bombSpr.getY()< 0 || bombSpr.getY()>CAMERA_HEIGHT){
				bombSpr.setPosition(bombspinner.getX(), bombspinner.getY());
				bombSpr.setVisible(false);
			}

		}

	}

	boolean[] moveLeft = new boolean[2];
	/**
	 * Bounces a target between the edges. Moving left it flips once x reaches 0, and moving right
	 * it flips when its right edge reaches 480; x 3 at speed 4 becomes -1 and the target turns
	 * right.
	 */
	private void movePlayer(AnimatedSprite mSpr,int i,float speed){

		if(moveLeft[i] && mSpr.getX() > 0){
			mSpr.setPosition(mSpr.getX()-speed, mSpr.getY());
			if(mSpr.getX() <=0){
				moveLeft[i]  = false;
			}
		}else{
			mSpr.setPosition(mSpr.getX()+speed, mSpr.getY());
			if((mSpr.getX()+mSpr.getWidth()) >=CAMERA_WIDTH){
				moveLeft[i]  = true;
			}
		}
	}

	/**
	 * Plays the 8-frame blast, 100 ms per frame, once over the hit target; i of 1 means monkey1
	 * and any other value monkey2. The target shows tile 14 at blast frame 4 and tile 15 at frame
	 * 6, and when the blast ends the round is lost, with an ad if tryAgainBool was not already
	 * set.
	 */
	private void replaceDieAni(final int i) {

		long[] pValue = {100,100,100,100,100,100,100,100};
		bombBlast.animate(pValue, 0, 7, 0, new AnimatedSprite.IAnimationListener() {

			@Override
			public void onAnimationFinished(AnimatedSprite arg0) {
				if(!tryAgainBool)
					displayAds();

				tryAgainBool = true;

			}

			@Override
			public void onAnimationFrameChanged(AnimatedSprite arg0, int arg1,int arg2) {

				if(bombBlast.getCurrentTileIndex() == 4){
					if(i == 1)	
						monkey1.setCurrentTileIndex(14);
					else
						monkey2.setCurrentTileIndex(14);

				}else if(bombBlast.getCurrentTileIndex() == 6){
					if(i == 1)	
						monkey1.setCurrentTileIndex(15);
					else
						monkey2.setCurrentTileIndex(15);
				}
			}

			@Override
			public void onAnimationLoopFinished(AnimatedSprite arg0, int arg1,int arg2) { }

			@Override
			public void onAnimationStarted(AnimatedSprite arg0, int arg1) { }
		});
	}

	/**
	 * Bomb first: a bomb touching either hit box explodes there, stops that target, starts
	 * replaceDieAni and returns to the bomb-loaded launcher's position. Because the bomb is hidden
	 * after the first hit, the second box is not tested that frame.
	 */
	public void collisionDetect(){
		if(bombSpr.isVisible()){
			if(bombSpr.collidesWith(monkeyRect1)){
				bombExpPlay();
				if(bombBlast != null){
					bombBlast.setPosition((monkey1.getX()+monkey1.getWidth()/2f)-bombBlast.getWidth()/2f,(monkey1.getY()+monkey1.getHeight()/2f)-bombBlast.getHeight()/2f);
					bombBlast.setVisible(true);
				}
				if(monkey1.isAnimationRunning())
					monkey1.stopAnimation();

				replaceDieAni(1);

				bombSpr.setPosition(bombspinner.getX(), bombspinner.getY());
				bombSpr.setVisible(false);
			}	
		}

		if(bombSpr.isVisible()){
			if(bombSpr.collidesWith(monkeyRect2)){
				bombExpPlay();
				if(bombBlast != null){
					bombBlast.setPosition((monkey2.getX()+monkey2.getWidth()/2)-bombBlast.getWidth()/2, (monkey2.getY()+monkey2.getHeight()/2)-bombBlast.getHeight()/2);
					bombBlast.setVisible(true);
				}

				if(monkey2.isAnimationRunning())
					monkey2.stopAnimation();

				replaceDieAni(2);
				bombSpr.setPosition(bombspinner.getX(), bombspinner.getY());
				bombSpr.setVisible(false);
			}
		}


		// Item hits: whatever animation the touched target is playing is stopped, and if it is
		// then idle it plays its seven-frame eating animation at 100 ms per frame.
		for(int i=0;i<bananaSpr.length;i++){
			if(bananaSpr[i] != null && bananaSpr[i].isVisible()){

				if((bananaSpr[i] != null && bananaSpr[i].collidesWith(monkeyRect1)) || (bananaSpr[i] != null && bananaSpr[i].collidesWith(monkeyRect2))){

					// Final copy of the slot index for use inside the animation listener.
					final int bValue = i;
					if(monkey1 != null && bananaSpr[i].isVisible()){
						if(bananaSpr[i].collidesWith(monkeyRect1) && monkey1.isAnimationRunning())
							monkey1.stopAnimation();
					}

					if(monkey2 != null && bananaSpr[i].isVisible()){
						if(bananaSpr[i].collidesWith(monkeyRect2) && monkey2.isAnimationRunning())
							monkey2.stopAnimation();
					}

					if(bananaSpr[i].collidesWith(monkeyRect1)){
						if(!monkey1.isAnimationRunning()){
							long[] pValue = {100,100,100,100,100,100,100};
							monkey1.animate(pValue, 0,6, 0,new AnimatedSprite.IAnimationListener() {

								@Override
								public void onAnimationFinished(AnimatedSprite arg0) {
									bananaSpr[bValue].setPosition(spinSpr.getX(), spinSpr.getY());
									bananaSpr[bValue].setVisible(false);

									// Win check after each eat: at target points the best score is
									// saved and play returns to the level scene, whose update
									// handler restarts the win animation hidden here.
									if(gameScore >= target){
										levelDone = true;
										SaveGame();
										if(wonAnimation != null){
											wonAnimation.setVisible(false);
											if(wonAnimation.isAnimationRunning())
												wonAnimation.stopAnimation();
										}

										levelScene.setVisible(true);
										mEngine.setScene(levelScene);
									}
									monkey1.setCurrentTileIndex(0);

								}

								// Each frame change hides the eaten item and returns it to the
								// launcher, which frees its slot for throwAction.
								@Override
								public void onAnimationFrameChanged(AnimatedSprite arg0, int arg1,int arg2) {
									bananaSpr[bValue].setVisible(false);
									bananaSpr[bValue].setPosition(spinSpr.getX(), spinSpr.getY());
								}

								@Override
								public void onAnimationLoopFinished(AnimatedSprite arg0,	int arg1, int arg2) { }

								@Override
								public void onAnimationStarted(AnimatedSprite arg0, int arg1) {
									// The point is scored when the eating animation starts.
									gameScore++;
									eatMusicPlay();
								}
							});

						}
					}
					if(bananaSpr[i].collidesWith(monkeyRect2)){
						if(!monkey2.isAnimationRunning()){
							long[] pValue = {100,100,100,100,100,100,100};
							monkey2.animate(pValue, 0,6, 0,new AnimatedSprite.IAnimationListener() {

								@Override
								public void onAnimationFinished(AnimatedSprite arg0) {

									bananaSpr[bValue].setPosition(spinSpr.getX(), spinSpr.getY());
									bananaSpr[bValue].setVisible(false);
									monkey2.setCurrentTileIndex(0);
									if(gameScore >= target){
										levelDone = true;
										SaveGame();
										if(wonAnimation != null){
											wonAnimation.setVisible(false);
											if(wonAnimation.isAnimationRunning())
												wonAnimation.stopAnimation();
										}

										levelScene.setVisible(true);
										mEngine.setScene(levelScene);
									}


								}

								@Override
								public void onAnimationFrameChanged(AnimatedSprite arg0,int arg1, int arg2) {
									bananaSpr[bValue].setVisible(false);
									bananaSpr[bValue].setPosition(spinSpr.getX(), spinSpr.getY());

								}

								@Override
								public void onAnimationLoopFinished(AnimatedSprite arg0,int arg1, int arg2) { }

								@Override
								public void onAnimationStarted(AnimatedSprite arg0,int arg1) {
									gameScore++;
									eatMusicPlay();

								}
							});

						}
					}

				}
			}
		}

	}


	/**
	 * bananaCount is the next slot to throw, 0 to 9; fruitAngle keeps each slot's flight angle,
	 * and bombAngle the bomb's.
	 */
	int bananaCount = 0;
	float[] fruitAngle = new float[10];
	float bombAngle = 0; 

	/**
	 * Plays the throw sound on every call. With the launcher idle and no bomb loaded it fires the
	 * next slot; with a bomb loaded the same tap fires the bomb instead; a tap during the throw
	 * animation only makes the sound.
	 */
	public void throwAction(){
		if(spinSpr != null && bombspinner != null){
			shootMusicPlay();
			if(!spinSpr.isAnimationRunning() && !bombspinner.isVisible()){
				long[] pvalue = {50,50};
				spinSpr.animate(pvalue, 0,1, 0);

				// If this slot's previous item is still flying, nothing is thrown on this tap.
				if(!bananaSpr[bananaCount].isVisible()){

					// Items leave at the launcher angle minus 135 degrees.
					fruitAngle[bananaCount] = rotateAngle-135;
					final float xpos = bananaSpr[bananaCount].getX();
					final float ypos = bananaSpr[bananaCount].getY();
					int[]  fruitIndexes= {13,14,17,20,21,22,23,24,25,26};
					// abs(nextInt() % 10) gives 0 to 9, an index into fruitIndexes. fruitIndexes,
					// bananaSpr and fruitAngle each hold 10 entries and bananaCount wraps after 9, so
					// all four must stay the same size.
					int randomFruit = Math.abs(random.nextInt() % 10);
					int fruitreg =  fruitIndexes[randomFruit];

					// The old sprite is detached before the new one takes its slot, so it doesn't
					// stay in parentSpr.
					parentSpr.detachChild(bananaSpr[bananaCount]);
					final TiledTextureRegion fruitReg = listTR.get(fruitreg);
					bananaSpr[bananaCount] =  new AnimatedSprite(xpos,ypos, fruitReg.deepCopy(), this.vertexBufferObjectManager);
					bananaSpr[bananaCount].setRotationCenter(spinSpr.getWidth()/2,spinSpr.getHeight()/2);
					bananaSpr[bananaCount].setRotation(rotateAngle);
					bananaSpr[bananaCount].setPosition(spinSpr.getX(), spinSpr.getY());
					parentSpr.attachChild(bananaSpr[bananaCount]);

					// Draw order: targets lowest, then the item, launcher, bomb, bomb-loaded
					// launcher and blast on top; sortChildren applies it.
					monkey1.setZIndex(0);
					monkey2.setZIndex(1);

					bananaSpr[bananaCount].setZIndex(3);
					spinSpr.setZIndex(4);
					bombSpr.setZIndex(5);
					bombspinner.setZIndex(6);
					bombBlast.setZIndex(7);
					parentSpr.sortChildren();
					bananaSpr[bananaCount].setVisible(true);
					// One value in ten (6 out of 0 to 9) loads a bomb when none is flying; the
					// bomb-loaded launcher then replaces the plain one until the next tap fires
					// it.
					int randomBomb = Math.abs(random.nextInt() % 10);
					if(randomBomb == 6 && !bombSpr.isVisible()){
						bombspinner.setVisible(true); 

					}
					if(bombspinner.isVisible()){
						spinSpr.setVisible(false);
					}

					// Slots are used in a ring: after 9 the next throw uses slot 0.
					if(bananaCount<9){
						bananaCount = bananaCount+1;
					}else{
						bananaCount = 0;
					}
				}

			}else{
				if(bombspinner.isVisible()){
					bombSpr.setPosition(spinSpr.getX(), spinSpr.getY());
					bombSpr.setVisible(true);
					bombAngle = rotateAngle-135;
					bombspinner.setVisible(false);
					spinSpr.setVisible(true);
				}

			}
		}
	}

	/**
	 * Resumes the looping track only when sound is on and it isn't already playing, so callers can
	 * run it every frame.
	 */
	public void menuMusicPlay(){
		if(menuMusic != null && soundBool){
			if(!menuMusic.isPlaying())
				menuMusic.resume();
		}

	}
	public void menuMusicStop(){
		if(menuMusic != null){
			if(menuMusic.isPlaying())
				menuMusic.pause();
		}
	}


	public void clickMusicPlay(){

		if(click != null && soundBool){
			click.play();
		}
	}

	public void shootMusicPlay(){

		if(shootSound != null && soundBool){
			shootSound.play();
		}
	}
	public void eatMusicPlay(){

		if(eatSound != null && soundBool){
			eatSound.play();
		}
	}
	public void bombExpPlay(){

		if(bombSound != null && soundBool){
			bombSound.play();
		}
	}

	public void missCandyPlay(){

		if(missMusic != null && soundBool){
			missMusic.play();
		}
	}


	/**
	 * Mode-2 scores count as gameScore + target so one number ranks both modes. The larger of
	 * bestScore and this score is kept and written under BestScore_M1 when it beats the stored
	 * value; mode 2 with 5 points gives 37, which replaces a stored 32.
	 */
	public void SaveGame() {

		int score = gameScore;
		if(myMode == Mode.Mode2){
			score = gameScore +target;
		}

		if(bestScore<score){
			bestScore = score;

		}	
		int checkScore = 0;
		myPrefs = getSharedPreferences("CandyMania", MODE_PRIVATE);
		if (myPrefs != null) {
			// A missing or unreadable stored value leaves checkScore at 0, so the current best is
			// written.
			try {
				String s1 = myPrefs.getString("LevelCount", null);
				String s2 = myPrefs.getString("BestScore_M1", null);
				if (s2 != null) {
					checkScore 	= Integer.parseInt(s2);
				}
				if (s1 != null) {
					Integer.parseInt(s1);
				}

			} catch (Exception e) {}
		}

		SharedPreferences.Editor prefsEditor = myPrefs.edit();

		if(checkScore < bestScore){ 
			prefsEditor.remove("BestScore_M1");
			prefsEditor.putString("BestScore_M1", "" + bestScore);

		}
		// commit writes to storage synchronously before returning.
		prefsEditor.commit();

	}
	/**
	 * Runs in the loader before the scenes are built; a saved best of at least target opens mode 2
	 * at once.
	 */
	public void ReadGamedata() {
		myPrefs = getSharedPreferences("CandyMania", MODE_PRIVATE);
		if (myPrefs != null) {

			String s1 = myPrefs.getString("BestScore_M1", null);
			if (s1 != null) {
				bestScore = Integer.parseInt(s1);
			}

		}

		if(bestScore >=target ){
			levelUnlock = true;
		}
	}


	/**
	 * Any focus change, gained or lost, while the game scene is current pauses the round and shows
	 * the overlay; after a loss gamePause shows the game-over layout instead.
	 */
	@Override
	public synchronized void onWindowFocusChanged(boolean pHasWindowFocus) {
		super.onWindowFocusChanged(pHasWindowFocus);
		if(mEngine.getScene() == gameScene) {
			bsuspend = true;
			gamePause();
		}
	}
	/**
	 * Same handling as onPause: a running round is saved and paused, and the music stops in any
	 * scene.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		menuMusicStop();
		if(mEngine.getScene() == gameScene) {
			if(!bsuspend && !tryAgainBool){
				bsuspend = true;
				SaveGame();
				gamePause();
			}
		}

	}
	SharedPreferences myPrefs;
	/**
	 * Offline start count, saved as a string under INTERNET.
	 */
	private int checkInternet = 0;
	/**
	 * True while a startup dialog is up or once the loader has been launched; the logo scene's
	 * update handler acts only while it is false.
	 */
	boolean dialgVis = false;
	boolean loaderStarted = false;



	/**
	 * Runs each callback's workToDo in order on a background thread, then each onComplete on the
	 * UI thread once all have finished; the constructor ignores its context.
	 */
	public class AsyncTaskLoader extends AsyncTask<IAsyncCallback, Integer, Boolean> {

		public AsyncTaskLoader(Context context){

		}



		IAsyncCallback[] _params;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(final IAsyncCallback... params) {

			int count = params.length;
			// Kept so onPostExecute can reach the same callbacks.
			_params = params;
			for(int i = 0 ; i<count; i++)
			{
				params[i].workToDo();
			}
			return true ;
		}

		@Override
		protected void onPostExecute(final Boolean result) {

			int count = _params.length;
			for(int i=0 ; i<count ; i++)
			{
				_params[i].onComplete();

			}

		}

		@Override
		protected void onProgressUpdate(final Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
	/**
	 * Language code from a string resource; picks the title image and whether the help text wraps.
	 */
	String Lan = null;
}
