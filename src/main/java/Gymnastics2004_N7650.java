/*
 * Runs a vault gymnastics game as a MIDlet on a 176x208 full-screen Nokia canvas. A single Timer
 * fires a FieldMover every 115 ms, which calls scroll on GameCanvas in state 10, on SubmitPoints
 * in state 11, on ShowScore in state 12 and on Intro in every other state. Each scroll applies
 * pending changes to the MIDlet's shared fields and repaints. Key handlers mostly set one-shot
 * flags such as fire, up, down or kv, which scroll and paint then consume, and much of the game
 * logic, including scoring and frame stepping, runs inside paint. The four best scores of each
 * course type persist as one delimited string in a record store. A finished score can be named in
 * Entername and sent over HTTP by SubmitPoints, and ShowScore reads an online list back.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * All game and menu state lives in this object's package-level fields, which the nested canvases,
 * forms and the timer task read and write through their owner reference; state picks which screen
 * paints and which scroll the timer calls.
 */
public class Gymnastics2004_N7650 extends MIDlet{
	Display display;
	Intro intro;
	GameCanvas gameCanvas;
	FieldMover mover = new FieldMover(this);
	Timer timer = new Timer();
	SubmitPoints subPts;
	ShowScore shwScr;
	SaveGame save;
	SaveGame save1;
	private Random sRandom;
	/**
	 * state values used below: 0 loading bar, 1 title, 2 main menu, 3 and 4 help pages, 5
	 * top-score choice, 6 hall of fame, 7 about, 8 exit, 10 playing, 11 submitting, 12 online
	 * scores, 13 submit prompt, 15 pause menu, 16 to 19 course and vault choice, 25 and 26
	 * top-score lists. game is set to 1 whenever the game canvas paints and gameend to 1 once a
	 * run is over; together they pick the first main-menu label.
	 */
	int state,count,introcnt,pressWait,selectno,up,down,fire,sound,gameend=0,w,h,framesShown,hof,game=0,page,hpos=190,cnt,next;
	/**
	 * r1y, r2y, mnx, mny and mny1 are the slide-in positions of the choice screens, reset by init
	 * and by the back key; sc is the highlighted entry (1 or 2) and select the highlighted salto
	 * level (1 to 4).
	 */
	int r1y,r2y,r3y,sc,no,mcnt,mnx,mny,mny1,nx,select;
	public boolean yes,checkPause,cf;
	public Image imgintro;
	public Image imgjoy;
	public Image loading;
	public Image arrow;
	public Image bg;
	public Image unit;
	public Image stand;
	public Image sb;
	public Image hr;
	public Image mat;
	public Image marker;
	public Image Atrun[]=new Image[4];
	public Image Athanim[]=new Image[19];
	/**
	 * bgx is the background scroll offset, kept in -176..0 so two copies cover the screen; sp is
	 * the scroll speed per tick; r counts run ticks.
	 */
	public int bgx,sp,r,jux;
	/**
	 * mx is the x of the marker on the technique bar, starting at 7 and held at 165; jump turns 1
	 * when the run reaches the springboard; no_j is the row of gym being played.
	 */
	public int mx,jump,jc,no_j,f;
	/**
	 * hlt counts frames spent on the landing row, rdy is 1 once fire started the run, rep is 1
	 * during a replay, score is the current vault in hundredths and tscore the sum over vaults;
	 * fscore is the final value shown, saved and submitted.
	 */
	public int hlt,rdy,rep,mod,score,tscore,fscore,gcnt,st,dd;
	/**
	 * gc is the running frame 0..3, hx and hy place springboard, horse and mats, jumpcnt is the
	 * current row in gym, cci the position in cc during a complete course, ct 0 forward or 1
	 * inward, gencnt the length of the code and keycnt how many digits of it were matched; kv
	 * holds the last digit entered.
	 */
	public int gc,galx,galy,jumpcnt,hx,hy,cci,ct,gencnt,keycnt,kv,nangle,fin;
	public int d,l,ctype,ind;
	/**
	 * no_gen holds the generated code in gencnt = l+3 entries, at most 7 for level 4; key mirrors
	 * kv into the slot being checked.
	 */
	public int[] no_gen = new int[8];
	public int[] key = new int[9];
	public String jname[]={"1 Salto","1.5 Salto","2 Salto","3 Salto"};
	/**
	 * Indexed by ct, as jname is indexed by the salto level minus one.
	 */
	public String ctp[] = {"Forward","Inward"};
		
	// {jump sequence in gym, vault type in ctp, salto level}
	int cc[][] = {
	       {0,0,1},
	       {4,1,1},
	       {1,0,2},
	       {5,1,2},
	       {2,0,3},
	       {6,1,3},
	       {3,0,4},
	       {7,1,4}};

	// {frame, x, y, transform}; rows 0-3 forward vaults, rows 4-7 inward vaults, in jname order
	int[][][] gym = { 
		   {{0,28,133,0},{0,28,133,0},{0,28,133,0},{1,23,116,0},
		    {2,9,100,0},{3,11, 97,0},{4, 53, 62,0},
		    {3,64,88,0x2000},{7, 96, 96,0},{8,140, 108,0},
		    {9,139,121,0},  
			 {9,139,121,0},{8,140, 108,0},{8,140, 108,0},
			 {10,134, 103,0},{10,134, 103,0}}
	,{{0,28,133,0},{0,28,133,0},{0,28,133,0},{1,23,116,0},
		  {13,16,108,0},{1,14,87,270},{12,41,61,0},{1,63,57,180},
		  {6,77,71,0},{7,98,84,0},{8,142, 108,0},
		{9,142,121,0},
		{9,142,121,0},{8,142, 108,0},{8,142, 108,0},
		{10,136, 105,0},{10,136, 105,0}}
	,{{0,28,133,0},{0,28,133,0},{0,28,133,0},{1,23,116,0},
		{13,16,108,0},{1,14,87,270},{12,40,60,0},{1,61,57,180},
		{15,65,60,0},{16,88,30,0},{5,93,43,90},
		{5,104,51,0},{5,106,60,270},{7,107,95,0},{8, 146,108,0},
		{9,146,121,0},
		{9,146,121,0},{8, 146,108,0},{8, 146,108,0},
		{10, 139,103,0},{10, 139,103,0}}
	,{{0,28,133,0},{0,28,133,0},{0,28,133,0},{1,23,116,0},
		{2,12,116,0},{3,13,138,0},{4,52,116,0},{14,47,106,0},
		{2,41,100,180},{17,27,104,0},{7,43,80,0},{1,80,65,0},
		{13,74,62,0},{5,93,58,0},{15, 115,54,90},{5,110,71,270},
		{7, 112,99,0},{8, 148,107,0},{9,148,121,0},
		{9, 148, 121,0},{8, 148, 107,0},{8, 148, 107,0},
		{10,141, 103,0},{10, 141, 103,0}}
	,{{0,28,133,0},{0,28,133,0},{0,28,133,0},{1,23,116,0},
		{2,9,100,0},{3,11, 97,0},{4, 53, 62,0},
		{3,64,88,0x2000},{2,94,93,0x2000},{8,136, 108,0x2000},
		{9,129,122,0x2000},  
		{9,129,122,0x2000},{8,136, 108,0x2000},{8,136, 108,0x2000},
		{10,142, 103,0x2000},{10,142, 103,0x2000}}
	,{{0,28,133,0},{0,28,133,0},{0,28,133,0},{1,23,116,0},
		  {13,16,108,0},{1,14,87,270},{12,41,61,0},{1,63,57,180},
		  {6,77,71,0},{3,82,84,0x2000},{2,94,93,0x2000},{8,135, 107,0x2000},
		{9,129,121,0x2000},  
		{9,129,121,0x2000},{8,135, 107,0x2000},{8,135, 107,0x2000},
		{10,142, 104,0x2000},{10,142, 104,0x2000}}
	,{{0,28,133,0},{0,28,133,0},{0,28,133,0},{1,23,116,0},
		{13,16,108,0},{1,14,87,270},{12,40,60,0},{1,61,57,180},
		{15,65,60,0},{16,88,30,0},{5,93,43,90},
		{5,104,51,0},{5,106,60,270},{2, 102,91,0x2000},{8, 135,108,0x2000},
		{9,129,121,0x2000}, 
		{9,129,121,0x2000},{8, 136,108,0x2000},{8, 136,108,0x2000},
		{10, 142,104,0x2000},{10, 142,104,0x2000}}
	,{{0,28,133,0},{0,28,133,0},{0,28,133,0},{1,23,116,0},
		{2,12,116,0},{3,13,138,0},{4,52,116,0},{14,47,106,0},
		{2,41,100,180},{17,27,104,0},{7,43,80,0},{1,80,65,0},
		{13,74,62,0},{5,93,58,0},{15, 115,54,90},{5,110,71,270},
		{2, 102,91,0x2000},{8, 136,108,0x2000},{9,129,122,0x2000},  
		{9, 129,122,0x2000},{8, 136,108,0x2000},{8, 136,108,0x2000},
		{10, 142, 103,0x2000},{10, 142, 103,0x2000}}
	    };
	
	/**
	 * One scratch buffer serves all four loads; loadSound copies the bytes it read into a new
	 * array, so each Sound gets its own data. A single read fills at most 1000 bytes.
	 */
	byte[] soundBuf = new byte[1000];
	/**
	 * Field initializers run before the constructor body, so the sounds load first; a failed load
	 * leaves the field null.
	 */
	Sound introSound = loadSound(this,"/intro.ott",soundBuf);
	Sound startSound = loadSound(this,"/start.ott",soundBuf);
	Sound endSound = loadSound(this,"/end.ott",soundBuf);	
	Sound overSound = loadSound(this,"/over.ott",soundBuf);
	String store,temp1,name1,store1;
	/**
	 * Built-in top-four entries for complete course (names, scores) and single vault (names1,
	 * scores1), kept when stored data can't be parsed. Slot 3 receives the newest score before
	 * Sorting runs, and the top-score screens show only slots 0 to 2.
	 */
	String[] names={"A","B","C","D"};
	int[] scores={0,0,0,0};
	String[] names1={"D","E","F","G"};
	int[] scores1={0,0,0,0};
	public int temp,xch,pas;
	/**
	 * Replaced with a new Entername each time name entry is shown, so each visit gets an empty
	 * text field.
	 */
	public Entername enterName = new Entername(this);
	public TextField name;

	/**
	 * Intro sets w and h, and GameCanvas loads the play images and calls init. SaveGame slot 1
	 * holds complete-course scores and slot 2 single-vault scores, each in its own record store
	 * named with the slot number.
	 */
	public Gymnastics2004_N7650(){
		intro = new Intro(this);
		gameCanvas = new GameCanvas(this);
		display = Display.getDisplay(this);
		save = new SaveGame(1);
		save1 = new SaveGame(2);		
	}

	/**
	 * Ends a run: state 13 makes the intro canvas show the submit prompt, gameend 1 makes the next
	 * start from the main menu call PlayAgain, and framesShown 0 keeps the game canvas from
	 * auto-pausing before it is painted again.
	 */
	public void End(){
		gameend = 1;
		framesShown = 0;
		game=0;
		state = 13;
		display.setCurrent(intro);
		playsnd(4);				
	}

	/**
	 * Bubble sort into descending order, swapping names with their scores so pairs stay matched;
	 * it uses the fields temp, temp1 and xch as scratch and returns after a pass with no swap.
	 * Equal scores are not swapped, so an earlier entry stays ahead of a new one in slot 3.
	 * Example: {900,700,500,800} becomes {900,700,800,500} after pass 0 and {900,800,700,500}
	 * after pass 1, and pass 2 swaps nothing and returns.
	 */
	public void Sorting(int a[],String b[])
		{			
			for(int pas=0; pas<a.length; pas++)
			{
				xch=0;
				for(int n=0; n<a.length-pas-1; n++)
					{
						if(a[n]<a[n+1])
							{
							temp=a[n];
							temp1=b[n];
							a[n]=a[n+1];
							b[n]=b[n+1];
							a[n+1]=temp;
							b[n+1]=temp1;
							xch++;
							}//if 
					}//for n
				if(xch==0)
					{
						return;
					}//if
			}//for pas
		}//sorting

	/**
	 * Turns each pair of hex characters into one byte after upper-casing; a trailing odd character
	 * is ignored and non-hex characters are not rejected. Example: "1f" becomes "1F", and 1*16+15
	 * = 31.
	 */
	public static byte[] hexToBytes(String hex)
		{
		  hex = hex.toUpperCase();
		  byte[] buffer = new byte[hex.length() / 2];
		  int hn, j = 0, loop;
		  for (loop = hex.length() / 2; loop > 0; loop--) 
			{
				if (hex.charAt(j) >= '0' && hex.charAt(j) <= '9') 
					hn = hex.charAt(j) - '0';
				else  
					hn = hex.charAt(j) - 'A' + 10;
				hn *= 16;
				if (hex.charAt(j + 1) >= '0' && hex.charAt(j + 1) <= '9') 
					hn += hex.charAt(j + 1) - '0';
				else 
					hn += hex.charAt(j + 1) - 'A' + 10;
				buffer[j / 2] = (byte)hn;
				j += 2;
		    }
		    return buffer;
  		}//hex to bytes

	/**
	 * Reads the resource with a single read into the shared buffer and builds a tone-format Sound
	 * from exactly the bytes read. Any exception, such as a missing resource or a read returning
	 * -1 (a negative array size), gives null.
	 */
	public static Sound loadSound(MIDlet midlet,String file,byte[] buffer) 
		{
	        Sound snd = null;
	        byte[] data;
	        try {
	                DataInputStream dis = new DataInputStream(midlet.getClass().getResourceAsStream(file));
	                int len = dis.read(buffer);
	                data = new byte[len];
	                System.arraycopy(buffer, 0, data, 0, data.length);
	                snd = new Sound(data, Sound.FORMAT_TONE);
	                dis.close();
	        } catch(Exception e) {
				  e.printStackTrace();
				  snd = null;
	        }
	        return snd;
		}

	/**
	 * A score kept in hundredths as shown on screen, with two digits after the point, for
	 * example 1205 gives "12.05".
	 */
	public String scoreText(int score)
	{
		// Example with padding: 7 gives 7/100 = 0 and 7%100 = 7, padded to "0.07".
		return score/100+"."+(score%100<10?"0":"")+score%100;
	}

	/**
	 * 1 plays the intro, 2 the start of a run, 3 the end of a vault and 4 game over. All four are
	 * stopped before one plays, so at most one tune sounds at a time; sound 1, set from the menu,
	 * mutes everything, and any other number does nothing.
	 */
	public void playsnd(int no)
	{
		if(sound==0)
			{
			
			switch (no){
			case 1:	introSound.stop();
					startSound.stop();
					endSound.stop();
					overSound.stop();
					introSound.play(1);
				break;			
			
			case 2: introSound.stop();
					startSound.stop();
					endSound.stop();
					overSound.stop();
					startSound.play(1);
			break;
			
			case 3: introSound.stop();
					startSound.stop();
					endSound.stop();
					overSound.stop();
					endSound.play(1);
			break;			

			case 4: introSound.stop();
					startSound.stop();
					endSound.stop();
					overSound.stop();
					overSound.play(1);
			break;

			} // switch
			}//sound if
	}//playsound

	/**
	 * Returns to the ready state for the next vault or after a replay, keeping tscore, cci, no_j,
	 * ct, l, gencnt and no_gen. hx 184 puts the springboard past the right edge of the 176-wide
	 * screen, and paint clamps keycnt -1 to 0 on the first ready frame.
	 */
	public void reset()
		{
		 rdy=0;
	        hx=184;hy=175;
			r =0;jc=0;f=1;gc=0;hlt=0;
		    mx=7;galx=8;
			galy=120+7;
			jump=0;
			jumpcnt=0;
			fire=0;
			keycnt = -1;
			cf=false;
			rep = 0;
			score=0;
		}

	/**
	 * cci -1 makes the next fire start a complete course at cc[0].
	 */
	public void PlayAgain(){
		init();
		cci=-1;//for the purpose of complet Course
	}

	/**
	 * Full reset for a new run, including tscore and the slide-in start positions: r1y -50 above
	 * the screen, r2y 258 below it, mnx 176 past the right edge, mny 208/2-15 = 89 and mny1 119.
	 */
	public void init()
		{
			w=176;h=208;bgx=0;sp=1;jux=128;
			sc=1;
			r1y=-50;mnx=176;mcnt=0;r2y=250+8;
			mny=h/2-15;
			mny1=h/2+15;
			nx=176;
			select=1;
			hx=184;hy=175;
			r =0;jc=0;f=1;gc=0;hlt=0;
		    mx=7;galx=8;
			rdy=0;rep = 0;gcnt = 0;
			galy=120+7;
			jump=0;jumpcnt=0;fire=0;keycnt = -1;
			cf=false;score=0;tscore=0;
			fin=0;
		}

	/**
	 * Scores are loaded before init so the menus can show them; state 0 starts the loading bar.
	 */
	public void startApp()
		{
		store = save.getGameData();
		restartGame(store);
		store1 = save1.getGameData();
		restartGame1(store1);
		init();
		selectno=1; 
		state=0;
		cci=-1;
		sound=0;
		try 
			{
				// A missing image leaves its field null; the exception is ignored.
				imgjoy = Image.createImage("/imgjoy.png");
				loading = Image.createImage("/loading.gif");
				arrow = Image.createImage("/arrow.gif");
			}
		catch(Exception e){}  
		// This local mover is the one that gets scheduled; the field of the same name is never
		// scheduled here. The timer of an earlier start is cancelled, so only one tick runs.
		FieldMover mover = new FieldMover(this);
		// A cancelled Timer can't schedule again, so a fresh one is made; with the earlier one
		// cancelled, a second startApp after a pause doesn't double the tick rate.
		timer.cancel();
		timer = new Timer();
		timer.schedule(mover, 0, 115);
		display.setCurrent(intro);
		}//startApp

	public void pauseApp() {}

	public void destroyApp(boolean unconditional) {}

	/**
	 * Parses the stored complete-course string "name@score/name*score~name^score(name)score" into
	 * names and scores, for example the default "A@0/B*0~C^0(D)0". Each delimiter is found by its
	 * first occurrence, so a name holding one of these characters shifts the fields. Null or
	 * malformed input throws inside the try; entries parsed before the failure keep their new
	 * values and the rest keep the defaults.
	 */
	void restartGame(String gameSetting) {
		try {
			names[0]=gameSetting.substring(0,gameSetting.indexOf('@'));
			scores[0]=Integer.parseInt(gameSetting.substring(gameSetting.indexOf('@')+1,gameSetting.indexOf('/'))); //Retriving high score					
			names[1]=gameSetting.substring(gameSetting.indexOf('/')+1,gameSetting.indexOf('*'));							
		    scores[1]=Integer.parseInt(gameSetting.substring(gameSetting.indexOf('*')+1,gameSetting.indexOf('~')));

			names[2]=gameSetting.substring(gameSetting.indexOf('~')+1,gameSetting.indexOf('^'));							
			scores[2]=Integer.parseInt(gameSetting.substring(gameSetting.indexOf('^')+1,gameSetting.indexOf('(')));

			names[3]=gameSetting.substring(gameSetting.indexOf('(')+1,gameSetting.indexOf(')'));							
			scores[3]=Integer.parseInt(gameSetting.substring(gameSetting.indexOf(')')+1,gameSetting.length()));
			}
		catch(Exception err){
			System.out.println("Here is an exception in reading Game settings"+err);
			}				
	}	

	/**
	 * Same format and failure handling as restartGame, filling the single-vault arrays.
	 */
	void restartGame1(String gameSetting1)
    	{
			try {
				names1[0]=gameSetting1.substring(0,gameSetting1.indexOf('@'));
				scores1[0]=Integer.parseInt(gameSetting1.substring(gameSetting1.indexOf('@')+1,gameSetting1.indexOf('/'))); //Retriving high score					
				names1[1]=gameSetting1.substring(gameSetting1.indexOf('/')+1,gameSetting1.indexOf('*'));							
				scores1[1]=Integer.parseInt(gameSetting1.substring(gameSetting1.indexOf('*')+1,gameSetting1.indexOf('~')));

				names1[2]=gameSetting1.substring(gameSetting1.indexOf('~')+1,gameSetting1.indexOf('^'));							
				scores1[2]=Integer.parseInt(gameSetting1.substring(gameSetting1.indexOf('^')+1,gameSetting1.indexOf('(')));

				names1[3]=gameSetting1.substring(gameSetting1.indexOf('(')+1,gameSetting1.indexOf(')'));							
				scores1[3]=Integer.parseInt(gameSetting1.substring(gameSetting1.indexOf(')')+1,gameSetting1.length()));
				}
			catch(Exception err){
				System.out.println("Here is an exception in reading Game settings"+err);
				}				
    	}

	/**
	 * Keeps one string in record 1 of a record store named with the slot number. getGameData opens
	 * the store once per object to load it, and saveGame rewrites record 1, opening and closing
	 * the store when it isn't already open.
	 */
	class SaveGame{
		public RecordStore myGame;
		public boolean gameHaveBeenInit=false;
		public String gameData;
		int slot;
		private SaveGame(int h)
		{
			slot = h;
		}
		/**
		 * Called when the store is new: adds the default string as its first record, which the
		 * record store numbers 1. gameData isn't set here, so the first getGameData after creating
		 * a store returns null and restartGame keeps its built-in defaults.
		 */
		private void initialize() {
			ByteArrayOutputStream ba = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(ba);
			
			byte[] buffer;
			
			try {
				try {
						out.writeUTF("A@0"+'/'+"B"+'*'+"0"+'~'+"C"+'^'+"0"+'(' +"D" +')' + "0");
						buffer = ba.toByteArray();
						out.close();

					} catch (IOException e) {

						System.out.println(e);
						// Turned into a RecordStoreException so the outer catch closes the store.
						throw new RecordStoreException();
					}

					myGame.addRecord(buffer, 0, buffer.length);

				} catch (RecordStoreException e) {
					close();
					System.out.println(e);
				}
			}

	/**
	 * The load happens only until gameHaveBeenInit is set; later opens just reopen the store. A
	 * stored empty string is replaced with the default and written back while the store is still
	 * open, so saveGame writes directly.
	 */
	public void open() {

				try {
					myGame = RecordStore.openRecordStore("Gymnasics" + slot, true);

					if (!gameHaveBeenInit) {
						if (myGame.getNumRecords() == 0) {

							initialize();

						} else {
							// Record n°1 is read, it's our settings
							byte[] byteSetting = myGame.getRecord(1);
							if(byteSetting != null) {
								try {
									ByteArrayInputStream ba = new ByteArrayInputStream(byteSetting);
									DataInputStream din = new DataInputStream(ba);
									gameData = din.readUTF(); 
									din.close();								
																										
									if(gameData.equals("")){
										gameData = "A@0"+'/'+"B"+'*'+"0"+'~'+"C"+'^'+"0"+'(' +"D" +')' + "0";	
										saveGame(gameData);																				
										}
									} catch (IOException e) {
									}
							}
						}
					}

					// Set once the store opened, so getGameData afterwards returns gameData
					// without touching the store.
					gameHaveBeenInit = true;
				} catch (RecordStoreException e) {
					System.out.println(e);					
				}
			}

	/**
	 * myGame is nulled so saveGame can tell the store must be reopened.
	 */
	public void close() {

				if (myGame != null) {
					try {
						myGame.closeRecordStore();
					} catch (RecordStoreException e) {
					}
					myGame = null;
				}
			}


	/**
	 * The string goes through writeUTF, matching readUTF in open. setRecord(1, ...) needs record 1
	 * to exist, which open creates on first use. gameData is updated even when writing failed, so
	 * later reads in this run see the new value.
	 */
	public void saveGame(String gameData) {
				try {

					ByteArrayOutputStream ba;
					DataOutputStream out;
					byte[] buffer;

					try {
						ba = new ByteArrayOutputStream();
						out = new DataOutputStream(ba);						
						out.writeUTF(gameData);
						buffer = ba.toByteArray();
						out.close();

					} catch (IOException e) {
						throw new RecordStoreException();
					}

					if (myGame == null) {
						open();
						myGame.setRecord(1, buffer, 0, buffer.length);
						close();
					} else {
						myGame.setRecord(1, buffer, 0, buffer.length);
					}

				} catch (RecordStoreException e) {
				}

				this.gameData = gameData;

			}

	/**
	 * The first call opens and closes the store to fill gameData; later calls return the cached
	 * value.
	 */
	public String getGameData() {
				if (!gameHaveBeenInit) {
					open();
					close();
				}
				return gameData;
			}

		}/** save Game class*/

  	/**
  	 * The play screen. The timer's scroll moves the run forward and repaints, paint steps through
  	 * the vault animation, checks entered digits and adds points, and keyPressed turns keys into
  	 * kv or starts, replays and pauses a vault.
  	 */
  	public static class GameCanvas extends FullCanvas
	 	{
		private final Gymnastics2004_N7650 owner;
	public GameCanvas(Gymnastics2004_N7650 owner)
		{	this.owner = owner;
			try 
				{
				// All play sprites go into owner fields; a failure stops loading the rest and
				// leaves them null.
				owner.bg = Image.createImage("/bg.gif");
				owner.unit = Image.createImage("/unit.gif");
				owner.sb=Image.createImage("/sb.gif");
				owner.stand = Image.createImage("/st.gif");
				owner.hr= Image.createImage("/horse.gif");
				owner.marker=Image.createImage("/M.gif");
				owner.mat = Image.createImage("/mat.gif");
			for(int k=0;k<=3;k++)
			owner.Atrun[k]=Image.createImage("/run"+k+".gif");			
			for(int k=0;k<=17;k++)
			owner.Athanim[k]=Image.createImage("/"+k+".gif");

				}
			catch(Exception e)
				{e.printStackTrace();}
	        // ctype is still 0 at construction, so level 1 is preset.
	        owner.init();
			if(owner.ctype==0)
			owner.l=1;
		}//game

	public void paint(Graphics g)
		{	
		// Marks a game in progress so the main and pause menus offer to continue it.
		owner.game=1;		
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		// Sets the backlight to full on every frame.
		DeviceControl.setLights(0, 100);
			if(!owner.checkPause && owner.fin == 0)	
				{
						// The background is drawn twice, 176 px apart, so resetting bgx at -176
						// wraps without a gap.
						if (owner.bgx <= -176)
						owner.bgx = 0;
					g.drawImage(owner.bg,owner.bgx,0,Graphics.TOP|Graphics.LEFT);
					g.drawImage(owner.bg,owner.bgx+176,0,Graphics.TOP|Graphics.LEFT);		
					g.drawImage(owner.unit,8,0,Graphics.TOP|Graphics.LEFT);
					g.drawImage(owner.marker,owner.mx,2,20);
					g.setColor(0xFFFF);
					g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL)); //score
					g.drawString("SC: "+ owner.scoreText(owner.score), 10, 20, Graphics.TOP|Graphics.LEFT);	
					g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				// The springboard, horse and mats appear once the marker reaches x 80 and slide
				// left by lowering hx. For one-mat vaults hx drops 20 per frame from 184 and stops
				// at 24, eight frames later; for the 3-salto rows no_j 3 and 7 the slide stops
				// near x 124 until the jump starts and then goes on in smaller steps.
				if(owner.mx >=80)
					{
					// move the vault equipment toward the athlete
					if((owner.no_j<3 || (owner.no_j >=4 && owner.no_j<7)) && owner.hx > 24)
						owner.hx -= 20;
					else if((owner.no_j == 3 || owner.no_j == 7) && owner.hx >= 124 && owner.jump ==0)
						owner.hx -= 20;
					else if((owner.no_j == 3 || owner.no_j == 7 ) && owner.hx>=24 && owner.jump==1 && owner.jumpcnt > 1 && owner.jumpcnt <=6)
						owner.hx -= 20;
					else if((owner.no_j == 3 || owner.no_j == 7 ) && owner.hx>=-6 && owner.jump ==1 && owner.jumpcnt >= 7 && owner.jumpcnt <= 10)
						owner.hx -= 10;
					else if((owner.no_j == 3 || owner.no_j == 7 ) && owner.hx >= -46 && owner.jump ==1 && owner.jumpcnt >= 11)
						owner.hx -= 10;
					else if((owner.no_j == 3 || owner.no_j == 7 ) && owner.hx>=-46 && owner.jump ==1 && owner.jumpcnt <= 14 && owner.sp >0)
						owner.sp -= 1;
					// The horse and mat are drawn at fixed offsets from hx, so all the equipment
					// moves together; 3-salto vaults add a second mat 84 px further right.
					g.drawImage(owner.sb,owner.hx,owner.hy,20);
					g.drawImage(owner.hr,owner.hx+80,owner.hy-55,20);
					g.drawImage(owner.mat,owner.hx+131,owner.hy-13,20);
					if(owner.no_j == 3 || owner.no_j == 7 )
					g.drawImage(owner.mat,owner.hx+131+84,owner.hy-13,20);
					}

		// Before fire, shows the vault the next fire will start. In a complete course that is
		// cc[0] at cci -1 and cc[cci+1] after it; example: with cci 0, cc[1] = {4,1,1} gives
		// ctp[1] and jname[0], "Inward 1 Salto".
		if(owner.rdy==0)//not ready
			{						
			    g.drawImage(owner.stand,owner.galx,owner.galy,20); 
    	        g.setColor(0xFFFF);
				if(owner.ctype == 0)
				{
				if(owner.cci == -1)
					{
					g.drawString("Complete course",owner.w/2,owner.h/2-15,Graphics.HCENTER|Graphics.TOP);
					g.drawString(""+owner.ctp[owner.cc[0][1]]+owner.jname[owner.cc[0][2]-1],owner.w/2,owner.h/2,Graphics.HCENTER|Graphics.TOP);
					}
					else if(owner.cci >=0 && owner.cci <= owner.gym.length-1)
					{
					g.drawString("Complete course",owner.w/2,owner.h/2-15,Graphics.HCENTER|Graphics.TOP);
					g.drawString(""+owner.ctp[owner.cc[owner.cci+1][1]]+ " "+owner.jname[owner.cc[owner.cci+1][2]-1],owner.w/2,owner.h/2,Graphics.HCENTER|Graphics.TOP);
					}
				}
				else if(owner.ctype == 1)
				{
				g.drawString("Single Vault",owner.w/2,owner.h/2-15,Graphics.HCENTER|Graphics.TOP);
				g.drawString(""+owner.ctp[owner.ct]+ " "+owner.jname[owner.ind],owner.w/2,owner.h/2,Graphics.HCENTER|Graphics.TOP);
				}

				g.drawString("Press Fire",owner.w/2,owner.h/2+15,Graphics.HCENTER|Graphics.TOP);
				}//if !rdy										

			else if(owner.rdy==1 && owner.jump== 0) 
				{	 
				// Run phase: gc cycles the running frames and the red dot marks it.
				g.drawImage(owner.Atrun[owner.gc],owner.galx,owner.galy,20); 
				g.setColor(0xFF0000);
				g.fillArc(60, 20, 10, 10, 0, 360);
 				}//rdy==1 && jump==0

			else if(owner.rdy==1 && owner.jump>=1 && (owner.no_j <3 || (owner.no_j >=4 && owner.no_j<7))) 
					{
					// Flight branch for the one-mat vaults, rows 0 to 2 and 4 to 6; the 3-salto
					// rows use the next branch.
					g.setColor(0x00FF00);
					g.fillArc(60, 20, 10, 10, 0, 360);
					// While not landed, jumpcnt moves one row per paint: mod is 1 in both cases,
					// so jc%mod is always 0.
					if(owner.hlt == 0)
						{
						if(owner.rep == 0)
							owner.mod = 1;
						else if(owner.rep == 1)
							owner.mod = 1;
						owner.jc++;
							if(owner.jc%owner.mod ==0 && owner.keycnt <= owner.gencnt)
								owner.jumpcnt++; 
						}
					else if(owner.hlt==10 && owner.score >= 0 && owner.tscore>= 0 && owner.rep==0){
						// When hlt reaches 10 the vault score is added to tscore once and the end
						// tune plays; replays never add because rep must be 0.
						owner.tscore += owner.score; 
						owner.playsnd(3); 
						}
					else if(owner.hlt >= 10 && owner.rep == 0)
						{
						// From the next frame on, the score screen stays up until 0 or fire is
						// pressed.
						g.setColor(0xFFFF);
						g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL)); 
						g.drawString("Current Vault Score", owner.w/2, owner.h/2-20, Graphics.HCENTER|Graphics.TOP);
						g.drawString(owner.scoreText(owner.score), owner.w/2, owner.h/2, Graphics.HCENTER|Graphics.TOP);						
						g.drawString("Press 0 - Replay", owner.w/2, owner.h-30, Graphics.HCENTER|Graphics.TOP);
						g.drawString("Press 5 - Continue", owner.w/2, owner.h-15, Graphics.HCENTER|Graphics.TOP);
						g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_MEDIUM));
						}
					else if(owner.hlt >= 10 && owner.rep == 1 && owner.ctype == 0)
						{
						 // A finished replay in a complete course goes back to ready for the next
						 // vault.
						 owner.reset();
						}
					else if(owner.hlt >= 10 && owner.rep == 1 && owner.ctype == 1)
						{
						 // In a single vault the finished replay ends the run with fscore =
						 // tscore.
						 owner.fscore=owner.tscore;
						 owner.gameend = 1;
						 owner.game= 0;
						 owner.reset();
						 owner.End();
						}
					// Extra slide of the equipment during the take-off rows 2 to 5.
					if (owner.jumpcnt >= 2 && owner.jumpcnt <=5)
						owner.hx -= 15;
					
					// Rows before length-6 come straight from the gym table. Example: gym[0] has
					// 16 rows, so rows 0 to 9 are drawn from the table, row 10 checks the code,
					// rows 11 to 14 come from the table again and row 15 is the landing.
					if(owner.jumpcnt < owner.gym[owner.no_j].length-6)
						dg.drawImage(owner.Athanim[owner.gym[owner.no_j][owner.jumpcnt][0]],owner.gym[owner.no_j][owner.jumpcnt][1],owner.gym[owner.no_j][owner.jumpcnt][2],20,owner.gym[owner.no_j][owner.jumpcnt][3]);													
					else
					if(owner.jumpcnt == owner.gym[owner.no_j].length-6 && owner.keycnt < owner.gencnt && (owner.ct == 0||owner.ct == 1))
						{
						 // On the check row, an unfinished code draws the fallen frame 11 instead
						 // of the table row: at x 146 for forward vaults, or at 146 - 30 = 116 and
						 // mirrored for inward ones.
						 if(owner.ct ==0)
						 	owner.nangle = 0; 
						 else
						 	owner.nangle  = DirectGraphics.FLIP_HORIZONTAL;
						 for(int i= 0;i<8;i++)
							{
							  dg.drawImage(owner.Athanim[11],146-(owner.ct*30),133,20,owner.nangle);
							}
						}
					else
					if(owner.jumpcnt < owner.gym[owner.no_j].length-1){
						dg.drawImage(owner.Athanim[owner.gym[owner.no_j][owner.jumpcnt][0]],owner.gym[owner.no_j][owner.jumpcnt][1],owner.gym[owner.no_j][owner.jumpcnt][2],20,owner.gym[owner.no_j][owner.jumpcnt][3]);
						}
					else if(owner.jumpcnt >= owner.gym[owner.no_j].length-1)
						{	owner.hlt++;
						    // jumpcnt stops growing once hlt leaves 0, so the athlete holds frame
						    // 10 at the last row's position while hlt counts the frames that the
						    // branches above react to.
						    dg.drawImage(owner.Athanim[10],owner.gym[owner.no_j][owner.jumpcnt][1],owner.gym[owner.no_j][owner.jumpcnt][2],20,owner.gym[owner.no_j][owner.jumpcnt][3]);
						}
					}
			else if(owner.rdy==1 && owner.jump>=1 && (owner.no_j == 3 || owner.no_j == 7)) 
					{
					// Flight branch for the 3-salto rows: jumpcnt advances without the keycnt
					// gate, the score screen starts once hlt passes 10, and reaching the end of
					// the course sets fin.
					g.setColor(0x00FF00);
					g.fillArc(60, 20, 10, 10, 0, 360);
					if(owner.hlt == 0)
						{
						if(owner.rep == 0)
							owner.mod = 1;
						else if(owner.rep == 1)
							owner.mod = 1;
						owner.jc++;
						if(owner.jc%owner.mod ==0 )
							owner.jumpcnt++; 
						}
					else if(owner.hlt==10 && owner.score >= 0 && owner.tscore>= 0 && owner.rep==0){
						owner.tscore += owner.score; 
						owner.playsnd(3); 
						}
					else if(owner.hlt> 10 && owner.rep == 0)
						{	
						g.setColor(0xFFFF);
						g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL)); 
						g.drawString("Current Vault Score", owner.w/2, owner.h/2-20, Graphics.HCENTER|Graphics.TOP);
						g.drawString(owner.scoreText(owner.score), owner.w/2, owner.h/2, Graphics.HCENTER|Graphics.TOP);						
						g.drawString("Press 0 - Replay", owner.w/2, owner.h-30, Graphics.HCENTER|Graphics.TOP);
						g.drawString("Press Fire - Continue", owner.w/2, owner.h-15, Graphics.HCENTER|Graphics.TOP);
						g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_MEDIUM)); 						
						}
					else if(owner.hlt>=10 && owner.cci>=owner.gym.length-1 && owner.rep == 1 && owner.ctype ==0) //for full Complete course
						{
						 // Complete course over: fin 1 makes paint show the total. fscore =
						 // tscore*100/73; with every digit of all eight vaults entered, tscore is
						 // 22*128 + 22*142 = 5940, and 594000/73 = 8136, shown as "81.36".
						 if(owner.no_j == 7 && owner.fin == 0)
							{
							owner.fin = 1;							
							owner.fscore=owner.tscore*100/73;
							}
						}
					else if(owner.hlt>=10 && (owner.rep == 1 || owner.rep == 0) && owner.ctype == 1)
						{
						 // A single vault ends after landing whether or not it was a replay.
						 owner.fscore = owner.tscore; 
						 owner.gameend = 1;
						 owner.game= 0;
						 owner.reset();						 
						 owner.End();						 
						}
					else if(owner.hlt>=10 && owner.rep == 1 && owner.ctype == 0) 
						 {
						   owner.reset();
						 }
					if(owner.jumpcnt < owner.gym[owner.no_j].length-6)
						dg.drawImage(owner.Athanim[owner.gym[owner.no_j][owner.jumpcnt][0]],owner.gym[owner.no_j][owner.jumpcnt][1],owner.gym[owner.no_j][owner.jumpcnt][2],20,owner.gym[owner.no_j][owner.jumpcnt][3]);													
					else
					if(owner.jumpcnt == owner.gym[owner.no_j].length-6 && owner.keycnt < owner.gencnt && (owner.ct == 0||owner.ct == 1))
						{
						 if(owner.ct ==0)
							owner.nangle =  0;
						else
							owner.nangle =  DirectGraphics.FLIP_HORIZONTAL;
						 for(int i= 0;i<8;i++)
							{
							  dg.drawImage(owner.Athanim[11],146-(owner.ct*30),132,20,owner.nangle);
							}
						}
					else
					if(owner.jumpcnt < owner.gym[owner.no_j].length-1){
 						dg.drawImage(owner.Athanim[owner.gym[owner.no_j][owner.jumpcnt][0]],owner.gym[owner.no_j][owner.jumpcnt][1],owner.gym[owner.no_j][owner.jumpcnt][2],20,owner.gym[owner.no_j][owner.jumpcnt][3]);
						}
					else if(owner.jumpcnt >= owner.gym[owner.no_j].length-1)
						{	owner.hlt++;
						    dg.drawImage(owner.Athanim[10],owner.gym[owner.no_j][owner.jumpcnt][1],owner.gym[owner.no_j][owner.jumpcnt][2],20,owner.gym[owner.no_j][owner.jumpcnt][3]);
						}
					}//rdy==1 && jump>=1
				
				 	// Eight boxes at x 86+12*i form the code bar, with the generated digits drawn
				 	// over them in grey.
				 	if(owner.rdy==1)//key array
					{
					g.setColor(0x80000);					
					for(int i=0;i<=7;i++)
						 g.fillRoundRect(86+(i*12),16,10,13,5,5);	
					g.setColor(12632256);
					for(int i=0;i<owner.gencnt;i++)
						g.drawString(""+owner.no_gen[i],88+(i*12),17,20);	
					// Digit checking and colouring happen only outside replays.
					if(owner.rep == 0)	
						{
						g.setColor(0xFF0000);//ngen box
						for(int i=0;i<owner.gencnt;i++)
							if(owner.keycnt == i)
							g.fillRoundRect(86+(i*12),16,10,13,5,5);	
						// reset leaves keycnt at -1; it becomes 0 here on the first ready frame.
						if(owner.keycnt < 0) 
							owner.keycnt = 0;
						if(!owner.cf)
							{
							g.setColor(0x00FF00);//gen num
							for(int i = owner.keycnt;i < owner.gencnt;i++) 
								  g.drawString(""+owner.no_gen[i],88+(i*12),17,20);
							}
						else if(owner.cf) 
							{
							g.setColor(12632256);
							for(int i=0;i < owner.keycnt;i++)
							g.drawString(""+owner.no_gen[i],88+(i*10),17,20);
							}
						// The key press is only checked while a box is left, the marker is between
						// x 45 and x 128 and the jump is not in its last two rows. kv stays at the
						// last key pressed, so holding the right digit matches the next box only if
						// it is the same digit.
						if(owner.keycnt>=0 && owner.keycnt<owner.gencnt && owner.jump>=1 && owner.mx>45 && owner.jumpcnt<owner.gym[owner.no_j].length-2 && owner.mx < 128)
							{															
							 // A match moves on to the next digit and adds 128 hundredths for
							 // forward vaults or 142 for inward ones. Example: a forward 2 salto
							 // has l 3, so 6 digits and at most 6*128 = 768, shown as "7.68".
							 owner.key[owner.keycnt] = owner.kv; 
							 if(owner.key[owner.keycnt]==owner.no_gen[owner.keycnt])
								{
								 owner.cf=true;	 
								 if(owner.keycnt <= owner.gencnt) 
									{
									 owner.keycnt++;
								     owner.cf=false;
									 if(owner.ct ==0)     
										owner.score += 128;
									 else
										  if(owner.ct ==1)
										  	owner.score += 142;
									}
								}
							}//keycnt>=0
						}//if repeat
					}//rdy==1
				 
				// Replay mode draws a blinking "Replay" label on one frame in eight.
				if(owner.rep == 1)
					{
					g.setColor(0xFF0000);
					g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL));
					
					if(owner.cnt%8==0)
					{					
					g.fillArc(5, 25, 8, 8, 0, 360);
					g.drawString("Replay", 15, 23,20);
					}
					owner.cnt++;
					}//rep 
				}//!checkPause															
			 
			else if(!owner.checkPause && owner.fin == 1 && owner.ctype == 0)
				{
				 // Total screen for a complete course; after 25 frames End moves to the submit
				 // prompt and fin is cleared.
				 owner.gcnt++;
				 g.drawImage(owner.bg,0,0,20);
				 g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL));
				 g.setColor(0xFFFFFF);
				 g.drawString("Your Complete Course", owner.w/2, owner.h/2 - 12,17);
				 g.drawString("Total score : "+ owner.scoreText(owner.fscore), owner.w/2, owner.h/2+12,17);
				 if(owner.gcnt>=25)
					 {
					  owner.reset();
					  owner.gameend = 1;
					  owner.game= 0;
					  owner.End();
					  owner.gcnt = 0;
					  owner.fin=0;
					 }
				}												
			if(owner.checkPause)
				{
				  g.setColor(0xFF0000);
				  g.fillRect(0,48,owner.w,12);
				  g.setColor(0xFFFFFF);
				  g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL));
				  g.drawString("Game Paused",owner.w/2,50,17);
				}

			 // framesShown stops at 5. scroll treats 5 as "the canvas has been shown" before it will
			 // auto-pause on a hidden canvas.
			 owner.framesShown++;
			 if(owner.framesShown>=5)
			 	owner.framesShown = 5;			
			} //paint													
		
	/**
	 * Called each tick in state 10. It pauses on its own once the canvas, after being painted five
	 * times, is no longer shown; while unpaused it advances the run only when ready and not
	 * landed, then repaints so paint steps the animation.
	 */
	public void scroll(){
		   	if(!owner.gameCanvas.isShown() && owner.framesShown == 5) {
				owner.checkPause = true;
			}
			else if(!owner.checkPause) {
				if(owner.hlt == 0 && owner.rdy==1)
					{
					if(owner.mx < 165)
					  {
					  if(owner.hx > 24)  
						{ 
					     // The background scrolls only until the equipment has stopped at x 24.
					     owner.bgx -= owner.sp;
					     if (owner.bgx <= -176)
					  	    owner.bgx = 0;	
						 }	
					   // The marker moves 5 px every second tick.
					   owner.r++;if(owner.r%2 ==0)							
						  owner.mx+=5;
						// Speed rises by 5 whenever the marker x is a multiple of 6 and sp is
						// below 20, for example at x 12 from a start of 7. The jump checks sit in
						// the same else-if chain, so a tick that raises sp does not start the
						// jump.
						if(owner.mx%6 ==0 && owner.sp<20 && owner.jump==0)
						 	owner.sp+=5;
						else if(owner.hx <=24 && owner.jump==0 &&
							  (owner.no_j <3 || (owner.no_j >=4 && owner.no_j < 7))) 
							{
							 // The jump starts once the springboard reached x 24; sp 0 stops the
							 // background.
							 owner.jump=1;
							 owner.sp = 0;
							 owner.gc=0;
							}
						  else if(owner.hx <= 124 && owner.jump==0 &&
							  (owner.no_j == 3 || owner.no_j == 7)) 
							{
							 // 3-salto vaults take off earlier, at hx 124, and keep their speed.
							 owner.jump=1;
							 owner.gc = 0;
							}
						// gc cycles 0..3 while the board is still sliding in: every tick once sp
						// exceeds 10, otherwise on even ticks and, with sp up to 5, also every
						// third tick.
						if(((owner.no_j <3 || (owner.no_j >=4 && owner.no_j < 7)) && owner.hx>24))
						  if ((owner.r%3 == 0 && owner.sp <=5)|| (owner.r%2==0 && owner.sp >5) || (owner.r%2==0 && owner.sp<=10) || ((owner.r%1==0 && owner.sp>10)))
							{
						   	 owner.gc++;
							 if (owner.gc == 4)
							 owner.gc = 0;
							}
						if((owner.no_j == 3 || owner.no_j == 7) && owner.hx>124)
						  if((owner.r%3 == 0 && owner.sp <=5) || (owner.r%2==0 && owner.sp >5) || (owner.r%2==0 && owner.sp<=10) ||((owner.r%1==0 && owner.sp>10)))
							{
						   	 owner.gc++;
							 if (owner.gc == 4)
							 owner.gc = 0;
							}

					    }//mx<165
					    else if(owner.mx>= 165)
						   owner.mx = 165;
				  }	//if rdy
				 repaint();
			}//else if pause			
		}//scroll		

			/**
			 * A new Random is made on each call; the absolute value of the remainder gives
			 * 0..range-1.
			 */
			public int random(int range)
			{
			owner.sRandom = new Random();
			return Math.abs(owner.sRandom.nextInt()%range); 
			} 

			// fills no_gen with l+3 key codes; no code is repeated in a row or used more than twice
			public void ngen(int ct, int l)
		   {
				// The pool size no is 4 for levels 1 to 3 and 5 for level 4, and tn starts at 9 so
				// the first pick is free. Forward vaults map picks 0..3 to 2, 4, 6, 8, the
				// direction digits; inward vaults subtract 1 for picks 0 and 1 and add 1 for 2 and
				// 3, giving 1, 3, 7, 9, the corner digits. Pick 4 appears only at level 4 and
				// gives 5, which fire enters on those vaults. Example: a level 2 forward vault
				// needs 5 digits from {2,4,6,8}.
				int i,p,num = l+3,no=0,x=0,tn=9;
				
				if(l == 4)
					no = 5;
				else
				 	no = 4;

					int[] arr = new int[no];  
 				for(i=0;i<no;i++)
					arr[i]=0;
                 
                 while(x!=num)
				    {                              
                      int pick=random(no);
                      if(pick!=tn && arr[pick] < 2)
                      { 
						p = 0;	
	   					 if(pick!=4) {
                          if(ct == 1)
                              {
		 			           if(pick == 0 || pick ==1)
			   					   p = -1;  
								   else
								    p = 1;
                              }
                            owner.no_gen[x]=(pick+1)*2+p;
                          }//if != 4
						else
						{							
							owner.no_gen[x]=pick+1;
						}
                          arr[pick]++;
				          tn =pick;
    	  		          x++;
                       }//if
				     }//while 
           }//ngen

	    	/**
	    	 * Maps the direction keys and 1/3/7/9 to kv, the digit being entered. Fire starts a
	    	 * vault or moves on after one. The left soft key opens the pause menu, the right one toggles
	    	 * pause, and 0 replays the last vault.
	    	 */
	    	public void keyPressed(int keyCode){
				switch (getGameAction(keyCode)){
				case Canvas.LEFT:
					if(!owner.checkPause)
					owner.kv=4;
					break;
				case Canvas.RIGHT:
					if(!owner.checkPause)
					owner.kv=6;
					break;
				case Canvas.UP:
					if(!owner.checkPause)
					owner.kv=2;
					break;
				case Canvas.DOWN:
					if(!owner.checkPause)
					owner.kv=8;
					break;
				case Canvas.FIRE://game play 
					// Fire while waiting starts a vault. In a complete course it advances cci and
					// reads no_j, ct and l from cc; example: cci -1 becomes 0, and cc[0] = {0,0,1}
					// plays gym row 0, forward, level 1, with a 4-digit code. A single vault
					// already has no_j, ct and l from the menu.
					if(owner.rdy==0 && owner.rep == 0)
					{
					owner.rdy=1;
					owner.playsnd(2);					
					if(owner.ctype ==0 && owner.cci < owner.gym.length && owner.rep == 0)
						{						
						 owner.cci++;
						 owner.no_j=owner.cc[owner.cci][0];
						 owner.ct=owner.cc[owner.cci][1];
						 owner.l=owner.cc[owner.cci][2];
						 ngen(owner.ct,owner.l);
						}										
 				    else if(owner.ctype ==1 && owner.rep == 0) //single vault
						{
						System.out.println(owner.ct + " " +owner.l+"  "+owner.ind);
						ngen(owner.ct,owner.l);
						System.out.println("After:"+owner.ct + "  " +owner.l+"  "+owner.ind);						
						}
					 // gencnt and ind come from l for both course types: level 3 gives 6 digits
					 // and jname[2].
					 owner.gencnt = owner.l+3;
					 owner.ind = owner.l-1;
					}					
					else if(owner.hlt >= 10 && (owner.rep==1 || owner.rep==0) && owner.ctype ==1)
						{
								   // After landing, fire ends a single vault with its score.
								   owner.fscore=owner.tscore;
								   owner.gameend = 1;
								   owner.game= 0;
								   owner.End();
					   }

					// After the last course vault lands, fire also ends the course, with the same
					// scaling as paint.
					if(owner.hlt >= 10 && owner.cci >= owner.gym.length-1 && owner.ctype == 0)							
						{
						 	owner.fin = 1;							
						 	owner.fscore=owner.tscore*100/73;
						}
					else if(owner.jump == 1 && owner.hlt>=10 && owner.rdy==1 &&(owner.ctype ==0 || owner.ctype ==1))
						{
							// Otherwise fire after landing returns to ready for the next vault.
							owner.reset();
						}					
					// On 3-salto vaults fire also enters digit 5, the extra code digit of level 4.
					if((owner.ct ==0 || owner.ct ==1) && (owner.no_j==3 || owner.no_j==7))
						owner.kv=5;
					break;
				default:
					// The left soft key opens the pause menu; next 2 shows its first label at
					// once.
					if(keyCode == FullCanvas.KEY_SOFTKEY1 && !owner.checkPause){
					    owner.state=15;
						owner.framesShown = 0;
						owner.selectno=1;
						owner.next=2;
						owner.display.setCurrent(owner.intro);
					   }						
						// 0 after landing replays the vault: the run restarts from mx 60 with rep
						// 1 and the same score, and since scoring and key checks need rep 0, a
						// replay changes no score.
						if(keyCode == Canvas.KEY_NUM0 && owner.rep == 0 && owner.hlt >= 10)
						{
							owner.rdy = 1;  owner.jump=0; 
	        				owner.hx=184;owner.hy=175;owner.r =0;owner.jc=0;owner.f=1;owner.hlt=0;
							owner.jumpcnt=0;
							owner.rep = 1;
							owner.mx=60;
						}	

								// Toggles pause and repaints at once, because scroll skips
								// repainting while paused.
								if(keyCode == FullCanvas.KEY_SOFTKEY2)//off code
									{
									owner.checkPause =!owner.checkPause;
									this.repaint();
						  			} 	
									if(keyCode == Canvas.KEY_NUM1)
									{
										if(!owner.checkPause)
									owner.kv=1;
									}
									else if(keyCode == Canvas.KEY_NUM3 )
									{
										if(!owner.checkPause)
									owner.kv=3;
									}
									else if(keyCode == Canvas.KEY_NUM7)
									{
										if(!owner.checkPause)
									owner.kv=7;
									}
									else if(keyCode == Canvas.KEY_NUM9 )
									{
										if(!owner.checkPause)
									owner.kv=9;
									}									
					}//switch
				  }//keypressed for canvas
		}//gamecanvas class
	
		/**
		 * Timer task that sends each tick to the scroll of the screen that state selects; states
		 * not listed, including 13 and 15, go to Intro.
		 */
		static class FieldMover extends TimerTask{
		private final Gymnastics2004_N7650 owner;
		FieldMover(Gymnastics2004_N7650 owner){
			this.owner = owner;
			}
	
		public void run(){
			if(owner.state == 10){
				owner.gameCanvas.scroll();
			}
			else if(owner.state == 12){
				owner.shwScr.scroll();
			}
			else if(owner.state == 11){
				owner.subPts.scroll();
			}
			else
				owner.intro.scroll();
		}	
	}
	
	
	/**
	 * One canvas for every menu screen: paint draws the screen for state, scroll applies the flags
	 * keyPressed set and moves state, and states 8 and 10 act from paint by exiting or switching
	 * to the game canvas.
	 */
	public static class Intro extends FullCanvas
		{				
		 private final Gymnastics2004_N7650 owner;
      	 public Intro(Gymnastics2004_N7650 m)
			{					
   	  		 this.owner = m;
   			 m.w=176;m.h=208;
            }			
		
	/**
	 * Several states also change state or other fields here, so these side effects happen on each
	 * repaint.
	 */
	public void paint(Graphics g)
		{		
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		// count drives the loading bar, width count*5 over a 105-px track, so after 21 paints
		// (count above 20) the title screen loads.
		owner.count++;				
				
				if(owner.state == 0)
					{
						g.drawImage(owner.loading,0,0,Graphics.TOP|Graphics.LEFT);
						g.setColor(0xFF0000);
						g.fillRect(39,194,105,8);
						g.setColor(0);
						g.fillRect(39,194,owner.count*5,8);
					if(owner.count > 20)
						{
						owner.state=1;
						owner.count=0;owner.pressWait=0;	
						try {
							owner.imgintro = Image.createImage("/imgintro.gif");							
							owner.playsnd(1);
							}
						catch(Exception e) {e.printStackTrace();}
						}
					}
				else if(owner.state== 1)
					{	
	            	g.drawImage(owner.imgintro,0,0,Graphics.TOP | Graphics.LEFT);	
					// introcnt cycles 2..9, so the joystick hint is hidden at 5 and blinks once
					// per eight frames.
					if(owner.introcnt%5!=0)
					  g.drawImage(owner.imgjoy,39,194,20);
					owner.introcnt++;
					if(owner.introcnt>=10)
					  owner.introcnt = 2;
					// pressWait 5 marks the title as shown; scroll then sends the next fire to the
					// main menu.
					owner.pressWait=5;
					owner.fire = 0;
					}
				
     			else if(owner.state== 2)
					{
					g.setColor(0);
					g.fillRect(0,0,owner.w,owner.h);									
					// The help screens open at their first page.
					owner.page=0;			
					g.drawImage(owner.imgintro,0,0,Graphics.TOP | Graphics.LEFT);
					// The arrows twitch 2 px outward for cnt 10 to 12 of a 13-frame cycle; cnt is
					// shared with the replay blink of the game canvas.
					if(owner.cnt<10)
						{
								dg.drawImage(owner.arrow, 30,owner.hpos+1,20,DirectGraphics.FLIP_HORIZONTAL);
								g.drawImage(owner.arrow, 139, owner.hpos+1,20);
						}
					else if(owner.cnt>=10)
						{
								dg.drawImage(owner.arrow,32 ,owner.hpos+1,20,DirectGraphics.FLIP_HORIZONTAL);
								g.drawImage(owner.arrow, 137,owner.hpos+1,20);
						}
					    owner.cnt++;
						if(owner.cnt > 12)
					     	owner.cnt = 0;
					    g.setColor(0xFFFF);
					    g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL)); 
						// next below 2 draws dashes and counts up, so moving left or right, which
						// sets next 0, shows dashes for two frames before the new label.
						if(owner.selectno==1 && owner.next==2)
							{
							 // game 1 means a run can be continued; otherwise gameend decides
							 // between "Play Again" and "Start2play".
							 if(owner.game==1 && owner.gameend==1)
								g.drawString("Continue2play",owner.w/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
							 else if(owner.game!=1 && owner.gameend==1)
							  	g.drawString("Play Again",owner.w/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
							 else if(owner.game==1 && owner.gameend!=1)
								g.drawString("Continue2play",owner.w/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
							else if(owner.game!=1 && owner.gameend!=1)
								g.drawString("Start2play",owner.w/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
							}
						else if(owner.selectno==2 && owner.next==2)					
					         		g.drawString("Game2play",owner.w/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
						else if(owner.selectno==3 && owner.next==2)					
					         		g.drawString("How2play",owner.w/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
					    else if(owner.selectno==4 && owner.next==2)
					    {
						 	if(owner.sound==0) //0-on and 1-off
								g.drawString("Sound ON",owner.w/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
							else
								g.drawString("Sound OFF",owner.w/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);							
						}
						else if(owner.selectno==5 && owner.next==2)		
					         	g.drawString("Top Score",owner.w/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
						else if(owner.selectno==6 && owner.next==2)		
					         	g.drawString("Hall of Fame",owner.w/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);							
						else if(owner.selectno==7 && owner.next==2)					
					         	g.drawString("About",owner.w/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);													
						else if(owner.selectno==8 && owner.next==2)					
					         	g.drawString("Exit",owner.w/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);											
						else if(owner.next<2)  
							 {
							  owner.next++;
							  g.drawString("---------------",owner.w/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
							 }
					}/**main menu*/

     			else if(owner.state== 3)
					{
					g.setColor(0);
					g.fillRect(0,0,owner.w,owner.h);									
					g.setColor(0xFFFF);
					if(owner.page==0)
                 		{
				    	 g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                  	     g.drawString("Game2play",10,25,20);
						 g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL));
					     g.drawString("Silence fills the air as you",10,40,20);
					     g.drawString("prepare for your jump on ",10,55,20);
					     g.drawString("the Horse Vault. It's only",10,70,20);
					     g.drawString("a 25 metre run to the ",10,85,20);					  
					     g.drawString("spring board before you ",10,100,20);
					     g.drawString("take the final jump.",10,115,20);
					     g.drawString("Choose your vault & get ",10,130,20);
					     g.drawString("ready. Remember, an easier",10,145,20);
					     g.drawString("vault won't guarantee you",10,160,20);
						 dg.drawImage(owner.arrow,10,185,20,DirectGraphics.ROTATE_270);
	                    }
					else if(owner.page==1)
                 		{
						 dg.drawImage(owner.arrow,10,20,20,DirectGraphics.ROTATE_90);
				    	 g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL));
					     g.drawString("the score a tougher vault",10,40,20);
					     g.drawString("delivers. The penalties are",10,55,20);					  
					     g.drawString("high, so make sure your",10,70,20);
					     g.drawString("vault is executed",10,85,20);
					     g.drawString("perfectly!!  ",10,100,20);
	                    }
					}/*Game to play*/

     			else if(owner.state== 4)
					{
					g.setColor(0);
					g.fillRect(0,0,owner.w,owner.h);
					g.setColor(0xFFFF);
					if(owner.page==0)
                 		{
				    	 g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                  	     g.drawString("How2play",10,25,20);
						 g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL));
					     g.drawString("Choose your jump & get",10,40,20);
					     g.drawString("Ready ! ",10,55,20);					  
					     g.drawString("A numeric code appears on",10,70,20);
					     g.drawString("your screen along with a",10,85,20);
					     g.drawString("'Technique Bar', which ",10,100,20);
					     g.drawString("displays the 3 stages of ",10,115,20);
						 g.drawString("your complete event.  ", 10, 130, 20);
						 g.drawString("The stages of your event ",10, 145, 20);
						 g.drawString("are the Run (yellow), Jump ",10, 160, 20);
						 dg.drawImage(owner.arrow,10,185,20,DirectGraphics.ROTATE_270);
	                    }
					else if(owner.page==1)
                 		{
				    	 g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL));
						 dg.drawImage(owner.arrow,10,20,20,DirectGraphics.ROTATE_90);
						 g.drawString("(blue) and the Vault (green).",10, 30, 20);
					     g.drawString("A Red marker runs through",10,45,20);					  
					     g.drawString("the 'Technique Bar' as you",10,60,20);
					     g.drawString("proceed to vault. ",10,75,20);
					     g.drawString("You must type the complete",10,90,20);
					     g.drawString("numeric code quickly &",10,105,20);
					     g.drawString("successfully while the red",10,120,20);
						 g.drawString("marker runs through the",10, 135, 20);
						 g.drawString("'Jump' & 'Vault' stage of",10, 150, 20);
						 g.drawString("your event.", 10, 165, 20);
	                    }
					}/*How to play*/

     			else if(owner.state== 5) //Top SCORE
					{
					g.setColor(0);
					g.fillRect(0,0,owner.w,owner.h);
		            g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                    g.setColor(0xFFFF);
	                g.drawString("Complete Course",30,owner.h/2-15,20);
					g.drawString("Single Vault",30,owner.h/2+15,20);
					if(owner.sc == 1)
						g.fillArc(10, owner.h/2-15, 8, 8, 0, 360);
					else if(owner.sc == 2)
						g.fillArc(10, owner.h/2+15, 8, 8, 0, 360);	
					}/*top score*/

     			else if(owner.state== 6) //HALL FAME
					{
						g.setColor(0);
						g.fillRect(0,0,owner.w,owner.h);
  			            g.setColor(0xFFFF);
						if(owner.hof==0)
						{
	                    g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_MEDIUM));
  			            g.drawString("Hall of Fame",owner.w/2,2,Graphics.HCENTER|Graphics.TOP);
	                    g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL));
                       	g.drawString("List of top 10 players",owner.w/2,20,Graphics.HCENTER|Graphics.TOP);
					    g.drawString("and their score.",owner.w/2,35,Graphics.HCENTER|Graphics.TOP);
					    g.drawString("Downloading data",owner.w/2,50,Graphics.HCENTER|Graphics.TOP);
					    g.drawString("may take some time.",owner.w/2,65,Graphics.HCENTER|Graphics.TOP);
					    g.drawString("(Note:- This functionality",owner.w/2,95,Graphics.HCENTER|Graphics.TOP);
					    g.drawString("works only with compitable",owner.w/2,110,Graphics.HCENTER|Graphics.TOP);
					    g.drawString("handsets & mobile operator.)",owner.w/2,125,Graphics.HCENTER|Graphics.TOP);
						g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL));
						g.drawString("Back", getWidth()-4, getHeight()-12,Graphics.TOP|Graphics.RIGHT);
						g.drawString("Continue",2, getHeight()-12,Graphics.TOP|Graphics.LEFT);
						}
						else if(owner.hof==1)
							{
							 if(owner.ctype == 0)
								{															
								 g.setColor(0xFFFF); 
	              				 g.drawString("Complete Course",35,owner.h/2-15,20);
								 g.fillArc(25, owner.h/2-15, 8, 8, 0, 360);
								 g.setColor(0x1E90FF); 
							     g.drawString("Single Vault",35,owner.h/2+15,20);
								}
							else if(owner.ctype == 1)
								{			
								 g.setColor(0x1E90FF);
	              				 g.drawString("Complete Course",35,owner.h/2-15,20);
								 g.setColor(0xFFFF); 
								 g.drawString("Single Vault",35,owner.h/2+15,20);
								 g.fillArc(25, owner.h/2+15, 8, 8, 0, 360);
								}
							}	

						g.drawString("Back", getWidth()-4, getHeight()-12,Graphics.TOP|Graphics.RIGHT);
						g.drawString("Continue",2, getHeight()-12,Graphics.TOP|Graphics.LEFT);		
						}

     			else if(owner.state== 7) //About
					{
					g.setColor(0);
					g.fillRect(0,0,owner.w,owner.h);
		            g.setColor(0xFFFF);
					g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.drawString("About",owner.w/2,25,17);						
					g.drawString("Copyright "+'\u00A9',owner.w/2,40,17);						
					g.drawString("Examplesoft Ltd. For",owner.w/2,55,17);						
					g.drawString("any enquiries, send",owner.w/2,70,17);						
					g.drawString("an email to",owner.w/2,85,17);						
					g.drawString("games@examplesoft.example",owner.w/2,100,17);						
					g.drawString("Visit us at",owner.w/2,115,17);						
					g.drawString("www.examplesoft.example",owner.w/2,130,17);						
					}

     			else if(owner.state== 8)
					{
						// Exit happens on the paint after state becomes 8.
						owner.destroyApp(false);
						owner.notifyDestroyed();
					}	
							
     			else if(owner.state== 10)
					{
					// A finished run is reset before play resumes; framesShown 0 keeps scroll from
					// auto-pausing until the game canvas has painted five times.
					if(owner.gameend == 1)
						{
						 owner.gameend = 0; owner.PlayAgain();
						}
	                 owner.framesShown = 0;
					 owner.checkPause = false;
					 owner.display.setCurrent(owner.gameCanvas);
					}/**playSTART*/

				else if(owner.state== 13)
					{
						// Submit prompt shown after End; fire or the left soft key means Yes, the
						// right soft key No.
						owner.gameend = 1;
						owner.game= 0;
						g.setColor(0);
						g.fillRect(0,0,owner.w,owner.h);
						g.setColor(0x1E90FF);
						g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN, Font.SIZE_SMALL));
						g.drawString("Wanna compete with ",owner.w/2,5,Graphics.HCENTER|Graphics.TOP);
    					g.drawString("other gamers?? Submit ",owner.w/2,20,Graphics.HCENTER|Graphics.TOP);
					    g.drawString("your score now...",owner.w/2,35,Graphics.HCENTER|Graphics.TOP);
					    g.drawString("(Note:- This functionality",owner.w/2,65,Graphics.HCENTER|Graphics.TOP);
					    g.drawString("works only with compitable",owner.w/2,80,Graphics.HCENTER|Graphics.TOP);
					    g.drawString("handsets & mobile operator.)",owner.w/2,95,Graphics.HCENTER|Graphics.TOP);
					    g.drawString("Yes", 5, getHeight()-10,20);
					    g.drawString("No", getWidth()-15, getHeight()-10,20);
					}

     			else if(owner.state== 15)
                 		{
							g.drawImage(owner.imgintro,0,0,Graphics.TOP | Graphics.LEFT);	
							g.setColor(0xFFFF);
							if(owner.cnt<10)
							    	{
									dg.drawImage(owner.arrow, 30,owner.hpos+1,20,DirectGraphics.FLIP_HORIZONTAL);
									g.drawImage(owner.arrow, 139, owner.hpos+1,20);
									}
									else if(owner.cnt>=10)
									{
									dg.drawImage(owner.arrow,32 ,owner.hpos+1,20,DirectGraphics.FLIP_HORIZONTAL);
									g.drawImage(owner.arrow, 137,owner.hpos+1,20);
									}
									owner.cnt++;
									if(owner.cnt > 12)
									owner.cnt = 0;
									g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL)); 
									if(owner.selectno==1 && owner.next==2)
										g.drawString("Continue2play",owner.w/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
									else if(owner.selectno==2 && owner.next==2)						         		
										g.drawString("New Game",owner.w/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
									else if(owner.selectno==3 && owner.next==2)					
										g.drawString("Main Menu",owner.w/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
									else if(owner.selectno==4 && owner.next==2)					
										g.drawString("Exit",owner.w/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);					
									else if(owner.next<2)  
									{
								  		owner.next++;
										g.drawString("---------------",owner.w/2,owner.hpos,Graphics.HCENTER|Graphics.TOP);
									}
                 		}

					else if(owner.state== 16)//after new
                 		{
						g.setColor(0);
						g.fillRect(0,0,owner.w,owner.h);
						g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
						// Alpha 0x50 makes the boxes translucent.
						dg.setARGBColor(0x500000FF);
						
						// Both boxes are drawn at r1y and r2y, which scroll slides into place; the
						// highlighted one is then covered in solid blue with black text.
						g.fillRoundRect(15, owner.r1y,150,20,5,5);
						g.fillRoundRect(15, owner.r2y,150,20,5,5);						
						g.setColor(0x1E90FF);
						g.drawString("Complete Course",owner.w/2,owner.r1y+2,17);
						g.drawString("Single Vault",owner.w/2,owner.r2y+2,17);
 						if(owner.sc == 1)
							{
							g.fillRoundRect(15,owner.r1y,150,18,5,5);
							g.setColor(0);						
							g.drawString("Complete Course",owner.w/2,owner.r1y+3,17);
							}
						else if(owner.sc == 2)
							{
							g.fillRoundRect(15,owner.r2y,150,18,5,5);
							g.setColor(0);						
							g.drawString("Single Vault",owner.w/2,owner.r2y+3,17);
							}
						}//after new.

					else if(owner.state== 17)
                 		{
						g.setColor(0);
						g.fillRect(0,0,owner.w,owner.h);
						dg.setARGBColor(0x500000FF);
						g.fillRoundRect(15, owner.r2y,150,20,5,5);
						g.setColor(0x1E90FF);
						g.fillRoundRect(15,owner.r2y,150,18,5,5);
						g.setColor(0);						
						g.drawString("Single Vault",owner.w/2,owner.r2y+3,17);
						// The vault-type boxes show once the Single Vault box has risen to y 25;
						// mnx slides their labels in from 176.
						if(owner.r2y == 25)
							{
							dg.setARGBColor(0x500000FF);
							g.fillRoundRect(10,owner.mny,150,18,5,5);
							g.fillRoundRect(10,owner.mny1,150,18,5,5);
							g.setColor(0x1E90FF);
							g.drawString("Forward Vault",owner.mnx,owner.mny+3,20);
							g.drawString("Inward Vault",owner.mnx,owner.mny1+3,20);
 							if(owner.sc == 1)
								{
								g.fillRoundRect(10,owner.mny,150,16,5,5);
								g.setColor(0);						
								g.drawString("Forward Vault",owner.mnx,owner.mny+3,20);
								}
							else if(owner.sc == 2)
								{
								g.fillRoundRect(10,owner.mny1,150,16,5,5);
								g.setColor(0);						
								g.drawString("Inward Vault",owner.mnx,owner.mny1+3,20);
								}
							g.setColor(255,255,255);
							g.drawString("Select", 3, owner.h-15,20);	
						    g.drawString("Back", owner.w-3, owner.h-15,Graphics.TOP|Graphics.RIGHT);
							}
						}//after new1.

					/*frwd*/
				else if(owner.state== 18)
                 		{
						// Level list for forward vaults, entries 40 px apart; the dot marks
						// select.
						g.setColor(0);
						g.fillRect(0,0,owner.w,owner.h);
						dg.setARGBColor(0x500000FF);
						g.fillRoundRect(10,owner.mny,150,16,2,2);
						g.fillRoundRect(10,owner.mny1,150,16,2,2);						
						g.setColor(0x1E90FF);
						g.drawString("Forward Vault",owner.mnx,owner.mny+3,20);
						g.drawString("Inward Vault",owner.mnx,owner.mny1+3,20);						
							g.fillRoundRect(10,owner.mny+1,150,13,2,2);
							g.setColor(0);						
							g.drawString("Forward Vault",owner.w/2,owner.mny+3,17);
						g.setColor(0xFFFF);
						g.drawString("1 Salto",owner.w/2,owner.mny+40,17);
						g.drawString("1.5 Salto",owner.w/2,owner.mny+80,17);
						g.drawString("2 Salto",owner.w/2,owner.mny+120,17);
						g.drawString("3 Salto",owner.w/2,owner.mny+160,17);


 						if(owner.select == 1)
							{
							g.fillArc(15, owner.mny+40, 8, 8, 0, 360);
							}
						else if(owner.select == 2)
							{
							g.fillArc(15, owner.mny+80, 8, 8, 0, 360);
							}
						else if(owner.select == 3)
							{
							g.fillArc(15, owner.mny+120, 8, 8, 0, 360);
							}
						else if(owner.select == 4)
							{
							g.fillArc(15, owner.mny+160, 8, 8, 0, 360);
							}												
						g.setColor(255,255,255);
						g.drawString("Select", 3, owner.h-12,20);	
						g.drawString("Back",owner.w-3, owner.h-12,Graphics.TOP|Graphics.RIGHT);
						}
				/*inwd*/
			else if(owner.state== 19)
                 {
					// Same layout for inward vaults, placed from mny1.
					g.setColor(0);
					g.fillRect(0,0,owner.w,owner.h);
					dg.setARGBColor(0x500000FF);
					g.fillRoundRect(10,owner.mny,150,16,2,2);
					g.fillRoundRect(10,owner.mny1,150,16,2,2);						
					g.setColor(0x1E90FF);
					g.drawString("Forward Vault",owner.mnx,owner.mny+3,20);
					g.drawString("Inward Vault",owner.mnx,owner.mny1+3,20);
    				g.fillRoundRect(10,owner.mny1+1,150,13,2,2);
					g.setColor(0);						
					g.drawString("Inward Vault",owner.w/2,owner.mny1+3,17);
					g.setColor(0xFFFF);
					g.drawString("1 Salto",owner.w/2,owner.mny1+40,17);
					g.drawString("1.5 Salto",owner.w/2,owner.mny1+80,17);
					g.drawString("2 Salto",owner.w/2,owner.mny1+120,17);
					g.drawString("3 Salto",owner.w/2,owner.mny1+160,17);

 					if(owner.select == 1)
					{
						g.fillArc(15, owner.mny1+40, 8, 8, 0, 360);
					}
					else if(owner.select == 2)
					{
							g.fillArc(15, owner.mny1+80, 8, 8, 0, 360);
					}
					else if(owner.select == 3)
					{
							g.fillArc(15, owner.mny1+120, 8, 8, 0, 360);
					}
					else if(owner.select == 4)
					{
							g.fillArc(15, owner.mny1+160, 8, 8, 0, 360);
					}
					g.setColor(255,255,255);
					g.drawString("Select", 3, owner.h-12,20);	
					g.drawString("Back",owner.w-3, owner.h-12,Graphics.TOP|Graphics.RIGHT);
					}
			//***top complete course
			else if(owner.state== 25)
			{
				g.setColor(0);
				g.fillRect(0,0,owner.w,owner.h);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.setColor(0xFFFF);					
				g.drawString("Top Score",owner.w/2,15,17);						
				g.drawString("Complete Course",owner.w/2,30,17);						
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL));
				// Only the first three of four entries are listed; slot 3 holds the newest or
				// lowest score.
				for (int i=0;i<owner.scores.length-1;i++) 
						{
 						g.drawString(""+owner.names[i],20,i*15+45,20);
						g.drawString(owner.scoreText(owner.scores[i]),80,i*15+45,20);
						}
			}
			
			//***single
			else if(owner.state== 26)
			{
				g.setColor(0);
				g.fillRect(0,0,owner.w,owner.h);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.setColor(0xFFFF);					
				g.drawString("Top Score",owner.w/2,15,17);						
				g.drawString("Single Vault",owner.w/2,30,17);	
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL));
				for (int i=0;i<owner.scores1.length-1;i++) 
						{
 						g.drawString(""+owner.names1[i],20,i*15+45,20);
						g.drawString(owner.scoreText(owner.scores1[i]),80,i*15+45,20);
						}
			}
	}
	
	/**
	 * One tick of menu logic. Navigation flags wrap selectno over 1..8 in the main menu and 1..4
	 * in the pause menu, then the first matching fire branch runs, so the order of the else-if
	 * chain matters; each branch clears fire except the exits. The choice screens then move sc or
	 * select and advance their slide-in animations, and the canvas repaints.
	 */
	public void scroll()
		{
			// Selecting Menu
			if(owner.up==1 && owner.state == 2 && owner.selectno > 1)
				{
				 owner.selectno--;
				 owner.up =0;
				}
			else if(owner.up==1 && owner.state == 2 && owner.selectno ==1)
				{
				 owner.selectno = 8;
				 owner.up=0;
				}
			else if(owner.up==1 && owner.state == 15 && owner.selectno > 1)
				{
				 owner.selectno--;
				 owner.up =0;
				}
			else if(owner.up==1 && owner.state == 15 && owner.selectno ==1)
				{
				 owner.selectno = 4;
				 owner.up=0;
				}
			if(owner.down==1 && owner.state == 2 && owner.selectno < 8)
				{
				 owner.selectno++;
				 owner.down =0;
				}
			else if(owner.down==1 && owner.state == 2 && owner.selectno ==8)
				{
				 owner.selectno = 1;
				 owner.down=0;
				}
			else if(owner.down==1 && owner.state == 15 && owner.selectno < 4)
				{
				 owner.selectno++;
				 owner.down =0;
				}
			else if(owner.down==1 && owner.state == 15 && owner.selectno ==4)
				{
				 owner.selectno = 1;
				 owner.down=0;
				}
				//selecting menu ends
			if(owner.fire==1 && owner.pressWait==5)
			{					
						// Checked first, so the first fire after the title always goes to the main
						// menu.
						owner.state=2;
						owner.pressWait=0;
						owner.fire=0;
			}
			else if(owner.fire==1 && owner.state==15  && owner.selectno==1 && owner.game ==1 && owner.gameend != 1)
				{					
					owner.state=10; 
					owner.fire=0;
				}
			else if(owner.fire==1 && owner.state==2  && owner.selectno==1 && owner.game ==1 && (owner.gameend != 1 || owner.gameend == 1))
				{					
					// A run in progress resumes from the main menu whatever gameend holds.
					owner.state=10; 
					owner.fire=0;
				}
			else if(owner.fire==1 && owner.state==2 && owner.selectno==1 && owner.game !=1 && owner.gameend==1)
				{	
					// After a finished run, Start resets everything before the course choice.
					owner.state=16;owner.fire=0;owner.init();owner.cci=-1;
				}//nw game
			else if(owner.fire==1 && owner.state==2  && owner.selectno==1 && owner.game !=1 && owner.gameend != 1)
				{					
					owner.state=16; owner.fire=0; 
				}
				else if(owner.fire==1 && owner.state==15  && owner.selectno==2)
				{					
				  owner.init(); owner.cci=-1; owner.state=16;owner.fire=0; owner.tscore=0; owner.score=0; owner.fscore=0;
				}//nw game
			else if(owner.fire==1 && owner.state==16 && owner.sc == 1)
				{					
				    // Complete course: no_j stays -1 until the first fire reads it from cc.
				    owner.init(); owner.no_j=-1;owner.state=10; owner.fire=0;owner.ctype=0;owner.tscore=0;owner.cci=-1; owner.fscore=0;
				}//full course
			else if(owner.fire==1 && owner.state==16 && owner.sc == 2)
				{					
					// Single vault goes to the forward/inward choice with the first entry
					// highlighted.
					owner.state=17; owner.ctype=1;
					owner.fire=0;
					owner.sc = 1;
				}//single vault
			else if(owner.fire==1 && owner.state==17 && owner.sc == 1)
				{					
					// d records the vault type for the level screens.
					owner.state=18; owner.fire=0; owner.mcnt = 0; owner.select=1;owner.d = 0;
				}//frwrd
			else if(owner.fire==1 && owner.state==17 && owner.sc == 2)
				{					
					owner.state=19; owner.fire=0; owner.mcnt = 0; owner.select=1;owner.d = 1;
				}//inwrd

			else if(owner.fire==1 && owner.state==18 && owner.d == 0 && owner.select==1)
				{					
					// Each of the eight level choices sets no_j, ind, ct and l to match a row of
					// cc: forward levels use gym rows 0 to 3 and inward levels rows 4 to 7, with l
					// the salto level.
					owner.state=10; owner.fire=0;owner.no_j=0;owner.ind=0; owner.tscore=0; owner.ct =0; owner.l = 1;
				}
			else if(owner.fire==1 && owner.state==18 && owner.d == 0 && owner.select==2)
				{					
					owner.state=10; owner.fire=0;owner.no_j=1;owner.ind=1; owner.tscore=0; owner.ct =0; owner.l = 2;
				}
			else if(owner.fire==1 && owner.state==18 && owner.d == 0 && owner.select==3)
				{					
					owner.state=10; owner.fire=0;owner.no_j=2;owner.ind=2; owner.tscore=0; owner.ct =0; owner.l = 3;
				}
			else if(owner.fire==1 && owner.state==18 && owner.d == 0 && owner.select==4)
				{					
					owner.state=10; owner.fire=0;owner.no_j=3;owner.ind=3; owner.tscore=0; owner.ct =0; owner.l = 4;
				}
			else if(owner.fire==1 && owner.state==19 && owner.d == 1 && owner.select==1)
				{					
					owner.state=10; owner.fire=0;owner.no_j=4;owner.ind=0; owner.tscore=0; owner.ct =1; owner.l = 1;
				}
			else if(owner.fire==1 && owner.state==19 && owner.d == 1 && owner.select==2)
				{					
					owner.state=10; owner.fire=0;owner.no_j=5;owner.ind=1; owner.tscore=0; owner.ct =1; owner.l = 2;
				}
			else if(owner.fire==1 && owner.state==19 && owner.d == 1 && owner.select==3)
				{					
					owner.state=10; owner.fire=0;owner.no_j=6;owner.ind=2; owner.tscore=0; owner.ct =1; owner.l = 3; 
				}
			else if(owner.fire==1 && owner.state==19 && owner.d == 1 && owner.select==4)
				{					
					owner.state=10; owner.fire=0;owner.no_j=7;owner.ind=3; owner.tscore=0; owner.ct =1; owner.l = 4;
				}
										
			else if(owner.fire==1 && owner.state==15 &&  owner.selectno==4) //Exit
				{					
					// Exit leaves fire set; the app ends on the next paint.
					owner.state=8; 
				}
			
			else if(owner.fire==1 && owner.state==15 &&  owner.selectno==3)
				{					
					owner.selectno = 1; owner.fire=0; owner.state=2;
				}//enter to	main menu
			
			else if(owner.fire==1 && owner.state==2 &&  owner.selectno==2)
				{					
					owner.state=3; owner.fire=0;
				}
			
			else if(owner.fire==1 && owner.state==3 &&  owner.selectno==2)
				{					
					owner.state=2; owner.fire=0;
				}
				
			else if(owner.fire==1 && owner.state==2 &&  owner.selectno==3)
				{					
					owner.state=4; owner.fire=0;
				}
			
			else if(owner.fire==1 && owner.state==4 &&  owner.selectno==3)
				{					
					owner.state=2; owner.fire=0;
				}
			
			else if(owner.fire==1 && owner.state==2 &&  owner.selectno==4 && owner.sound == 0)
				{					
					owner.sound = 1; owner.fire=0;
				}//sound
				
			else if(owner.fire==1 && owner.state==2 &&  owner.selectno==4 && owner.sound == 1)
				{					
					owner.sound = 0; owner.fire=0;
				}//sound

			else if(owner.fire==1 && owner.state==2 &&  owner.selectno==5)
				{					
					owner.state=5; owner.fire=0;
				}
			else if(owner.fire==1 && owner.state==2 &&  owner.selectno==6)
				{					
					owner.state=6; owner.fire=0;
				}
			
			else if(owner.fire==1 && owner.state==5 &&  owner.sc == 1)
				{					
					owner.state=25; owner.fire=0;
				}//top		
							
			else if(owner.fire==1 && owner.state==5 &&  owner.sc == 2)
				{					
					owner.state=26; owner.fire=0;				
				}//top	

			else if(owner.fire==1 && owner.state==25)
				{					
					owner.state=2; owner.fire=0;
			 	}//top	
			
			else if(owner.fire==1 && owner.state==26)
				{					
					owner.state=2; owner.fire=0;
				}//top				

			else if(owner.fire==1 && owner.state==6 &&  owner.selectno==6)
				{
					// The first fire leaves the hall of fame notice; the second creates ShowScore
					// with cnt 1, which starts its countdown to the download.
					if(owner.hof == 0)
						owner.hof = 1;
					else if(owner.hof == 1)
					{
						owner.shwScr = new ShowScore(owner);
						owner.state=12;
 						owner.shwScr.cnt=1; 
						owner.display.setCurrent(owner.shwScr); 
					}				
					owner.fire=0;
				}//hall of fame
			
   			else if(owner.fire==1 && owner.state==2 &&  owner.selectno==7) //About
				{					
					owner.state=7; owner.fire=0;
				}//abt

   			else if(owner.fire==1 && owner.state==7 &&  owner.selectno==7)
				{					
					owner.state=2; owner.fire=0;
				}//abt

			else if(owner.fire==1 && owner.state==2 &&  owner.selectno==8) //Exit
				{					
					owner.state=8; 
				}
						
				// With two entries, up and down both just swap sc.
				if(owner.state==16 || owner.state==17)
					{
						if (owner.up==1 && owner.sc ==1)
							{
							 owner.sc = 2; owner.up = 0;
							}
						else if(owner.up==1 && owner.sc ==2)
							{
							 owner.sc = 1; owner.up = 0;
							}
						if (owner.down==1 && owner.sc ==1)
							{
							 owner.sc = 2; owner.down = 0;
							}
						else if(owner.down==1 && owner.sc ==2)
							{
							 owner.sc = 1; owner.down = 0;
							}
					}
				else if(owner.state==18 || owner.state==19)
					{
						// select wraps between 1 and 4 going up.
						if (owner.up==1 && owner.select ==1)
							{
							 owner.select = 4; owner.up = 0;
							}
						else if(owner.up==1 && owner.select>1)
							{
							 owner.select--; owner.up = 0;
							}
						if (owner.down==1 && owner.select ==4)
							{
							 owner.select = 1; owner.down = 0;
							}
						else if(owner.down==1 && owner.sc <4)
							{
							 owner.select++; owner.down = 0;
							}						
					}		
				
				if(owner.state == 16)//Option Selection							   
					{
					 // r1y climbs from -50 and r2y drops from 258 by 20 per tick until they clamp
					 // at 79 and 129, seven ticks later.
					 owner.r1y+=20;
					 owner.r2y-=20;
					 if((owner.r1y)>=((owner.h/2)-25))
						 owner.r1y = (owner.h/2)-25;						 
					 if(owner.r2y<=(owner.h/2)+25 )
					   {  
						 owner.r2y = (owner.h/2)+25;  
					     owner.count=0;  
					    }
					}/*option*/
				else if(owner.state == 17) //sngl-frwrd/inwrd
					{					 
					 owner.r2y-=10;
					 if(owner.r2y<25)
 					    {
 						 owner.r2y = 25;
 						 owner.count = 0;
						}	
						if(owner.r2y == 25)
						{
							// mnx slides in fast, bounces back, then settles: 176, 151, ..., 26, 1
							// sets mcnt 1; then 11, 21, ..., 51 sets mcnt 2; then it falls by 10
							// to 21, clamped to 25.
							if(owner.mcnt ==0)
							{
							 owner.mnx -= 25;
							 if(owner.mnx <= 25)						 
							   owner.mcnt =1;
							}
							else if(owner.mcnt ==1)
							{
							 owner.mnx += 10;
							 if(owner.mnx >= 50)							 
							   owner.mcnt =2;
							}
							else if(owner.mcnt ==2)
						   {
							 owner.mnx -= 10;
							 if(owner.mnx <= 25)
							   owner.mnx = 25;
						   }

						}
					}
					//frwd
					else if(owner.state == 18)
					{					 
					 // The forward heading rises to y 25 while the inward one drops to the bottom
					 // edge, leaving room for the level list: mny goes 89, 64, 39, 14 and is then
					 // held at 25.
					 owner.r2y-=20;
					 if(owner.r2y<-25)
 					    owner.r2y = -25;
					 owner.mny-=25;
					 if(owner.mny<=15)
 					    owner.mny = 25;
					 owner.mny1+=15;
					 if(owner.mny1>owner.h)
 					    owner.mny1 = owner.h;
					}//frwd end

					//inwrd
					else if(owner.state == 19)
					{					 
					 // The inward heading rises from 119 to 25 (94, 69, 44, 19, then 25) while the
					 // forward one leaves at the top.
					 owner.r2y-=20;
					 if(owner.r2y<-25)
 					    owner.r2y = -25;					 
					 owner.mny-=25;
					 if(owner.mny<=-25)
 					    owner.mny = -25;
					 owner.mny1-=25;
					 if(owner.mny1<25)
 					    owner.mny1 = 25;					 
					}//inwrd end

 				this.repaint();
			
			}//scroll

	/**
	 * Sets the one-shot flags for scroll, pages the help text (page 0 or 1) and toggles the
	 * course type. On the submit prompt (state 13), fire or the left soft key opens name entry to
	 * submit, and the right soft key skips submitting.
	 */
	public void keyPressed(int keyCode){
				switch (getGameAction(keyCode)){
				case Canvas.UP:
					// up and down flags are for the choice screens 16 to 19; the main and pause
					// menus use LEFT and RIGHT instead.
					if(owner.up ==0 && (owner.state ==16 || owner.state ==17|| owner.state==18|| owner.state==19) )
						{owner.up = 1;
						}
					if(owner.state == 3 || owner.state==4)
					{
					 owner.page--;
					 if(owner.page<=0)
 					   owner.page = 0;  
 				     }
				    else if(owner.sc==1 && owner.state == 5)
					{ 
					  owner.sc = 2; owner.up = 0;
					}	
				    else if(owner.sc==2 && owner.state == 5)
					{ 
					  owner.sc = 1; owner.up = 0;
					}	
					else if(owner.state==6)
					{
					 // ctype toggles between 0 and 1, choosing which online list the hall of fame
					 // fetches.
					 owner.ctype--;
					if(owner.ctype < 0)
					 owner.ctype = 1;					 
					}	
					break;
				case Canvas.LEFT:
					// next 0 starts the dash flash in paint; scroll takes the flag on the next
					// tick.
					if(owner.up==0 && owner.next==2)
						{
						owner.up = 1;
						owner.next = 0;
						}
					break;
				case Canvas.RIGHT:
					if(owner.down==0 && owner.next==2)
						{
						owner.down = 1;
						owner.next = 0;
						}
					break;
				case Canvas.DOWN:
					if(owner.down==0 && (owner.state ==16 || owner.state ==17|| owner.state==18|| owner.state==19) )
						{
						owner.down = 1;											
						}
					if(owner.state == 3 || owner.state==4)
					{
					 owner.page++;
					 if(owner.page>=1)	 
 					   owner.page = 1; 
 				     }
					else if(owner.state==5 && owner.sc==2)
					{ 
					  owner.sc = 1; owner.down = 0;
					}	
					else if(owner.state==5 && owner.sc==1)
					{ 
					  owner.sc = 2; owner.down = 0;
					}	
					else if(owner.state==6)
					{
					 owner.ctype++;
					if(owner.ctype > 1)
					 owner.ctype = 0;
					}	
					break;
				case Canvas.FIRE:
					// A fire can be set again only after scroll has consumed the last one. On
					// sub-screens next 2 lets the menu label show at once on return.
					if(owner.fire==0)
					{
					if(owner.state!=13)
						owner.fire=1;
					if(owner.state>2&& owner.state!=15 && owner.state!=13)
						owner.next=2;
					else if(owner.state==13)
					{
					// Yes on the submit prompt: yes true makes Entername send the score online
					// after saving it.
					owner.enterName = new Entername(owner);
					owner.display.setCurrent(owner.enterName);  
					owner.yes = true;
					}
					}
					break;
					
				default:
					if(keyCode == FullCanvas.KEY_SOFTKEY1)
					{
						if(owner.fire==0&& owner.state!=13)
							owner.fire=1;
						if(owner.state>2&& owner.state!=15 && owner.state!=13)
							owner.next=2;
						else if(owner.state==13)
						{
						owner.enterName = new Entername(owner);
						owner.display.setCurrent(owner.enterName); 
						owner.yes = true;
						}
						break;
					}
					if(keyCode == FullCanvas.KEY_SOFTKEY2)
					{
						// Right soft key: back from the hall of fame, or from a vault screen to
						// the course choice with the slide-in positions reset as init sets them.
						if(owner.state==6)
							owner.state=2;
   						else if(owner.state==19 || owner.state==18)
							{
  							 owner.sc = 1; owner.state=16; owner.r1y = -50; owner.mnx = 176;owner.mcnt=0;owner.r2y=250+8;
							 owner.mny=owner.h/2-15;owner.mny1=owner.h/2+15;owner.nx = 176;
							}
  						else if(owner.state==17)
							{
  							 owner.sc = 1; owner.state=16; owner.r1y = -50;  owner.mnx = 176;owner.mcnt=0;owner.r2y=250+8;
							 owner.mny=owner.h/2-15;owner.mny1=owner.h/2+15;owner.nx = 176;
							}  
						else if(owner.state==13)
							{  
							 // No on the submit prompt: the score goes into slot 3; if all three
							 // top scores are set and none is below it, the menu returns without
							 // asking a name, otherwise the name is asked and the score is saved
							 // locally only. Example: top three 900, 800, 700 and fscore 650 go
							 // straight to the menu, while fscore 750 asks for a name.
							 owner.yes = false;
							 if(owner.ctype == 0)
								{
								 owner.scores[3]=owner.fscore;
								 if (owner.scores[3] <= owner.scores[0] && owner.scores[3] <= owner.scores[1] && owner.scores[3] <= owner.scores[2] && owner.scores[0] != 0 && owner.scores[1] !=0 && owner.scores[2]!= 0)
									{
									 owner.state=2;
									 owner.PlayAgain();
									 owner.gameend = 1;
									 owner.game= 0;
									 owner.display.setCurrent(owner.intro);
									}//if
								else
									{
									 owner.enterName = new Entername(owner);
									 owner.gameend = 1;
									 owner.game= 0;
									 owner.display.setCurrent(owner.enterName);
									}
								}
							else if(owner.ctype == 1)
								{
								 owner.scores1[3]=owner.fscore;
								 if (owner.scores1[3] <= owner.scores1[0] && owner.scores1[3] <= owner.scores1[1] && owner.scores1[3] <= owner.scores1[2] && owner.scores1[0] != 0 && owner.scores1[1] !=0 && owner.scores1[2]!= 0)
									{
									 owner.state=2;
									 owner.PlayAgain();								 
								 	 owner.display.setCurrent(owner.intro);
									}
								else
									{
									  owner.enterName = new Entername(owner);
									  owner.gameend = 1;
									  owner.game= 0;									 
									  owner.display.setCurrent(owner.enterName);									 
									}
								}//else
							}//if
					}
				}//switch
			}//keypressed
	}//intro class

		/**
		 * Name form: one text field of at most 7 characters, stored in owner.name so commandAction
		 * can read it.
		 */
		static class Entername extends Form implements CommandListener{
		private Command cmOK;
		private Command cmCancel;
		private final Gymnastics2004_N7650 owner;
		Entername(Gymnastics2004_N7650 owner){
			super("Enter Your Name");
			this.owner = owner;
			cmOK = new Command("OK",Command.SCREEN,1);
			cmCancel = new Command("Cancel",Command.CANCEL,1);
			owner.name = new TextField("Your name:", "",7, TextField.ANY);
			this.addCommand(cmOK);
			this.addCommand(cmCancel);
			this.append(owner.name);
			setCommandListener(this);
		}
		public void commandAction(Command c,Displayable d){
			if(c== cmOK){
				
				// An empty name leaves the form open.
				if(owner.name.getString().length()!=0){
  						  owner.name1 = owner.name.getString();	
						  if(owner.ctype == 0)
								{
								 // The new score goes into slot 3 and Sorting moves it into place,
								 // pushing the lowest of the four into slot 3. The string is built
								 // in the format restartGame parses, for example names {X,A,B,C}
								 // with scores {1205,0,0,0} give "X@1205/A*0~B^0(C)0".
								 owner.scores[3]=owner.fscore;
								 owner.names[3] = owner.name1;
								
								 owner.Sorting(owner.scores,owner.names);
							     owner.store = owner.names[0]+"@"+owner.scores[0]+"/"+owner.names[1]+"*"+owner.scores[1]+"~"+owner.names[2]+"^"+owner.scores[2]+"("+owner.names[3]+")"+owner.scores[3];
								 owner.save.saveGame(owner.store);
								 owner.framesShown = 0;
		  					     owner.gameend = 1;
								 owner.game= 0;
								}
							else if(owner.ctype == 1)
									{
									 owner.scores1[3]=owner.fscore; // add N'th score
									 owner.names1[3] = owner.name1;								
									 owner.Sorting(owner.scores1,owner.names1);
								     owner.store1 = owner.names1[0]+"@"+owner.scores1[0]+"/"+owner.names1[1]+"*"+owner.scores1[1]+"~"+owner.names1[2]+"^"+owner.scores1[2]+"("+owner.names1[3]+")"+owner.scores1[3];
									 owner.save1.saveGame(owner.store1);
									 owner.framesShown = 0;
								  	 owner.gameend = 1;
									 owner.game= 0;									 
									}//else
                  				// yes comes from the submit prompt, and then the score is also
                  				// submitted online; otherwise the main menu returns.
                  				if(owner.yes)
									{
									owner.state = 11;
  									owner.gameend = 1;
									owner.game= 0;
									owner.subPts = new SubmitPoints(owner);
									owner.subPts.setData(owner.fscore,owner.name1);
									owner.display.setCurrent(owner.subPts);
									}
								else
									{
									owner.PlayAgain();
							  		owner.gameend = 1;
									owner.game= 0;									
  									owner.state = 2;
									owner.display.setCurrent(owner.intro);
									}
					}//if
		
				}//if
				else if(c== cmCancel){
					// Cancel saves nothing.
					owner.state =2;
					owner.display.setCurrent(owner.intro);
					}
				}//commandaction
			}
	/**
	 * Submission form. setData shows the name and score and adds OK; OK sets cnt 1 and shows a
	 * wait message; the timer's scroll counts cnt up and at 10 calls subPoints, so the message is
	 * painted before the request. Success returns to the main menu, failure offers Try Again.
	 */
	static class SubmitPoints extends Form implements CommandListener 
	{
		private Command cmOK;
		private Command cmCancel;
		private Command cmTry;
		private TextField txtName;
		private String strName;
		private int points,checkSub;
		public int cnt;
		HttpConnection conn;
		private final Gymnastics2004_N7650 owner;

		SubmitPoints(Gymnastics2004_N7650 owner)
			{
			super("Submit Points");
			this.owner = owner;
			cmOK = new Command("OK", Command.SCREEN, 1);
			cmTry = new Command("Try Again", Command.SCREEN, 1);
			cmCancel = new Command("Cancel", Command.CANCEL, 1);
			addCommand(cmCancel);
			setCommandListener(this);
			}

		public void scroll()
		{ 	
   			// cnt 0 means idle; it keeps counting past 10, so subPoints runs once per press.
   			if(cnt>0) 
 			  cnt++;
			if(cnt == 10)
 			subPoints();
		}

		// percent-encodes everything except letters, digits and '_' for use in a URL query
		private static String encode(String s)
		{
			// Example: '-' is 0x2D, 0x100|0x2D gives "12d", and substring(1) and upper-casing give
			// "%2D". Only the low 8 bits of each char are encoded.
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<s.length();i++)
				{
				char ch = s.charAt(i);
				if((ch>='a' && ch<='z') || (ch>='A' && ch<='Z') || (ch>='0' && ch<='9') || ch=='_')
					sb.append(ch);
				else
					sb.append('%').append(Integer.toHexString(0x100 | (ch & 0xFF)).substring(1).toUpperCase());
				}
			return sb.toString();
		}
			
	/**
	 * Runs on the timer thread, so ticks wait until the HTTP request returns.
	 */
	public void subPoints()
		{					
		try
			{
			System.out.println("course: "+owner.ctype);
			// Spaces become '_' before encoding; the score goes as the raw hundredths value, and
			// the course type picks the game parameter.
			String url = "http://203.0.113.10/wapsite/SubmitScore.asp?game=AthensGym_N7650_Comp&name="+ 
			encode(strName.replace(' ','_'))+"&score="+points+"&series=7650";
			String url1= "http://203.0.113.10/wapsite/SubmitScore.asp?game=AthensGym_N7650_Sing&name="+ 
			encode(strName.replace(' ','_'))+"&score="+points+"&series=7650";
			if(owner.ctype == 0)
				conn = (HttpConnection) Connector.open(url);
			else if(owner.ctype == 1)
				conn = (HttpConnection) Connector.open(url1);
			else 
				conn = (HttpConnection) Connector.open(url1);
			
			// Reading the response code makes the request go out, and throws when it cannot; the
			// response body is not read.
			conn.getResponseCode();
			// The score has gone out, so a failing close does not make it a failed submit.
			try
				{
				conn.close();
				}
			catch(Exception e1){}
			conn = null;
			// On success the form is emptied and its commands removed before returning to the
			// menu.
			while(this.size()>0)
			this.delete(this.size()-1);
			
			this.removeCommand(cmOK);
			this.removeCommand(cmTry);
			owner.state=2;
			owner.display.setCurrent(owner.intro);
			}
		catch(Exception e)
			{
			// Failure: Try Again replaces OK, the form shows only the failure text, and checkSub 0
			// lets the next press start again.
			this.removeCommand(cmOK);
			this.addCommand(cmTry);
			while(this.size()>=1)
			this.delete(this.size()-1);
			checkSub=0;
			this.append("Connection Failed\n");
			if(conn!=null)
				{
				try
					{
					conn.close();
					}
				catch(Exception e1)
					{
					
					}
			    conn = null;
				}
			}
		}
						 
		public void commandAction(Command c, Displayable d)
			{

  			// Cancel closes any open connection and returns to the menu.
  			if(c==cmCancel)
				{
				if(conn!=null)
					{
					try
						{
						conn.close();
						}
					catch(Exception e)
						{
						
						}
				    conn = null;
					}

 				while(this.size()>0)
				this.delete(this.size()-1);
				this.removeCommand(cmOK);
				this.removeCommand(cmTry);
			    owner.state=2;
				owner.display.setCurrent(owner.intro);
				checkSub=0;
				}
			else if(c == cmOK) 
				{
				// checkSub makes only the first press after setData or a failure start a
				// submission.
				checkSub++;
				if(checkSub==1)
					{
						this.cnt = 1;
						this.append("Submiting your score please wait...");
					}
				}				 
			else if(c == cmTry) 
				{
				checkSub++;
				if(checkSub==1)
					{
                    this.cnt  = 1;
					// Keeps the first item, the failure text, and adds the wait message.
					while(this.size()>1)
				       this.delete(this.size()-1);
					 this.append("Submiting your score please wait...");
					}
				}				 
			}
		 
		/**
		 * Also resets cnt and checkSub so the form starts idle.
		 */
		public void setData(int p,String n)
			{
			points = p; this.cnt = 0;
			checkSub=0;
			strName = n;
			this.append("Name "+n +"\nScore "+owner.scoreText(p)+"\n");
			this.addCommand(cmOK);
			}
		 
		public int getData()
			{
			return points;
			}
	}//submit class

	/**
	 * Online hall of fame. scroll counts cnt from 1: at 1 it shows a wait message, at TOP (10)
	 * getScore downloads the list, and formatScore lists it and sets cnt 0 so the download happens
	 * once.
	 */
	static class ShowScore extends Form implements CommandListener{
		private String score[][];
		private String raw;
		private Command cmBack;
		private Alert altErr;
		int cnt;
		public static final int TOP=10;
		public static final int ROW=10;
		public static final int COL=2;
		private final Gymnastics2004_N7650 owner;
	
		ShowScore(Gymnastics2004_N7650 owner){
			super("Hall of fame");
			this.owner = owner;
			cmBack = new Command("Back",Command.BACK,1);
			altErr = new Alert("Connection Error");
			altErr.setString("Couldn't retirve data from the server.");
			altErr.setType(AlertType.ERROR);
			altErr.setTimeout(3000);
			this.setCommandListener(this);
		}
	
		public void scroll(){
			// The wait message is added on the first tick and the download starts nine ticks
			// later, about a second at 115 ms per tick.
			if(cnt == TOP)
				getScore();
			if(cnt == 1)
				this.append("Please wait while retrieving online scores...");
			if(cnt>0) cnt++;
		}
	
		/**
		 * Runs on the timer thread, so ticks wait until the download finishes or fails.
		 */
		public void getScore()
			{
			HttpConnection conn = null;
			InputStream in = null;
			try
				{
				score = new String[ROW+1][COL];
				raw = "";
	
				String url1 = "http://203.0.113.10/wapsite/ShowScore.asp?game=AthensGym_N7650_Comp&series=7650&top=10";
				String url2 = "http://203.0.113.10/wapsite/ShowScore.asp?game=AthensGym_N7650_Sing&series=7650&top=10";
	
				if(owner.ctype == 0)
					conn=(HttpConnection)Connector.open(url1);	
			    else if(owner.ctype == 1)
					conn=(HttpConnection)Connector.open(url2);	
				else 
					conn=(HttpConnection)Connector.open(url2);	
		
				in = conn.openInputStream();
	
				// With a known length the body is read in one readFully; otherwise it is read byte
				// by byte until end of stream. Each byte becomes one char.
				int l=(int)conn.getLength();
				if(l>0)
				{
					byte[] data = new byte[l];
					new DataInputStream(in).readFully(data);
					for(int i=0; i<data.length; i++)
						raw = raw + (char)data[i];
				}
				else
				{
					int ch;
					while((ch=in.read())!=-1)
					{
						raw = raw + (char)ch;
					}
				}
				formatScore();
				}
				catch(Exception e)
				{				
					owner.state = 2;
					// The alert shows for 3000 ms before the menu.
					owner.display.setCurrent(altErr,owner.intro);
					while(this.size()>0)
					 this.delete(this.size()-1);
					e.printStackTrace();
				}
			// The stream and the connection are closed whether the fetch worked or not.
			finally
				{
				try
					{
					if(in!=null) in.close();
					if(conn!=null) conn.close();
					}
				catch(Exception e){}
				}
			}
	
		private void formatScore()
			{
			 try
				{
				 // Removes the wait message.
				 this.delete(0);
	
				 int row = 0, col = 0;
	
				 // entries are name~~score~~name~~score...
				 score[row][col] = "";
				 for(int i = 0;i<raw.length();i++)
					{
					 // Each "~~" ends a field, and after column 1 it starts a new row. Example:
					 // "X~~1205~~Y~~980" gives {X,1205} and {Y,980}. A lone '~' as the last
					 // character makes charAt(i+1) throw, which the outer catch handles.
					 if(raw.charAt(i) == '~' && raw.charAt(i+1) == '~'){
						if(col==1){
							row ++;
							col = 0;
						}
						else
							col++;
	
						score[row][col] = "";
						i++;
	
					  } 
					 else
						score[row][col] = score[row][col] + raw.charAt(i);
					}//for
				 try 
					{
 					while(this.size()>0)
					this.delete(this.size()-1);
					}
				catch(Exception e)
			  		{
			   		e.printStackTrace();
		  	  		}
	
				 this.append("Top "+TOP+" scores\n");
				 
				 for(int i=0;i<ROW;i++)
					{ 
		     		 // Scores come as hundredths, as SubmitPoints sent them, and are shown with
		     		 // scoreText; rows with an empty name or the text "null" are skipped.
		     		 if(score[i][0].length()!=0 && !score[i][0].equals("null"))
						{
						 this.append(""+(i+1)+". "+score[i][0] +" - "+owner.scoreText(Integer.parseInt(score[i][1]))+"\n");
						}
						// cnt 0 stops scroll from counting, so no second download starts.
						cnt=0;
					} //for
						
				}
			catch(Exception e)
				{
				 e.printStackTrace();
				}//catch
			// Back is added even after a parse error, so the screen can always be left.
			this.addCommand(cmBack);
			}//format score
	
		/**
		 * Back clears the list and removes itself, ready for the next fetch.
		 */
		public void commandAction(Command c,Displayable d){
			if(c == cmBack)
				{
				 owner.state = 2;
				 owner.display.setCurrent(owner.intro);
				 while(this.size()>0)
				 this.delete(this.size()-1);
	
				 this.removeCommand(cmBack);
			}
		}
		} //show score class

}//main class
