/*
 * A MIDlet for a tile-flipping puzzle on a phone screen. A 7-by-9 grid holds 0 for an empty cell,
 * 1 for red and 2 for green, and firing on the cursor cell flips every non-empty cell in the
 * 3-by-3 block around it. A level is cleared once no green cell is left. A Timer started in
 * startApp runs FieldMover every 60 ms, which drives the game canvas in state 10 and the
 * intro/menu canvas in any other state; each asks for a repaint, and most of the logic sits in
 * paint. All canvases share the outer Switch fields: key handlers set flags, the timer step
 * consumes them, paint advances animations and state, and the best level reached is kept as one
 * byte in record 1 of a record store.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The MIDlet and the holder of all shared game state; it is registered as a SoundListener, but its
 * callback does nothing with any event.
 */
public class Switch extends MIDlet implements SoundListener {
	Display display;
	Intro intro;
	GameCanvas gameCanvas;
	Gameover gameover;
	FieldMover mover;
	Timer timer;
	/**
	 * red1 and green1 are the resting cell images; red2, red3, green3 and green2 are the
	 * in-between frames of a flip.
	 */
	public Image red1,red2,red3,green1,green2,green3,grass,s1,s2,s3,bullet;
	int bulletAnim;
	int level;
	/**
	 * Cursor cell in the current grid; arrow keys only move it onto a cell whose value is above 0.
	 */
	int cursorRow;             
	int cursorCol;
	int rowCount;
	int colCount;
	int index;
	int tick;
	int block;
	/**
	 * rot is 1 while a flip is animating and 0 otherwise; FIRE only starts a flip when it is 0.
	 */
	int rot;
	int color1,color2,color3,color4,color5,color6;
	/**
	 * movev and moveh change by 14 pixels per cursor step; movev starts at 49, the top of the
	 * cursor box for row 3 (3*14+7).
	 */
	int movev;
	int moveh;
	int delay;
	int storedLevel;
	/**
	 * anim counts a flip's frames from 0 up to 16; 16 is the idle value, and arrow keys only work
	 * at 16.
	 */
	int anim,up1,down1,right1,left1;
	int got;
	private Random mRandom;
	public Image loading,imgmenu,imgjoy,imggameover,imgintro;
	/**
	 * state picks the screen: 0 loading bar, 1 intro, 2 menu, 3 rules, 4 controls, 5 best level, 6
	 * exit, 10 the game. phase is 5 on the intro screen so FIRE there opens the menu, and selectno
	 * is the highlighted menu row, 1 to 6.
	 */
	int state,count,introcnt,phase,selectx,selecty,selectno;
	/**
	 * up, down and fire are one-shot flags set to 1 by Intro.keyPressed and cleared by scroll1
	 * when acted on; gameend is 1 from the game-over screen until play starts again, and game is 1
	 * once the game canvas has been painted.
	 */
	int up,down,fire,gameend,game;
	int score,width,height; 
	/**
	 * 0 means sound on: sound2 and sound3 only play while it is 0.
	 */
	int sound=0;
	static final String DBNAME = "Switch54";
	public boolean highscorecheck = true;
	public boolean highscoretext=false;
 
	/**
	 * Level grids of 7 rows by 9 columns, with 0 empty, 1 red and 2 green; level n from 2 to 10
	 * plays on bl(n-1).
	 */
	int[][] bl9 =
  	{{0,0,2,2,1,2,2,0,0},
  	{0,2,1,2,0,2,2,1,0},
  	{0,2,1,0,0,0,1,2,0},
	{0,0,0,0,0,2,2,0,0},
  	{0,0,0,0,1,1,0,0,0},
	{0,0,0,0,2,2,0,0,0},
  	{0,0,0,0,1,1,0,0,0}};

  int[][] bl8 =
  	{{1,2,2,0,0,0,1,1,1},
  	{0,1,1,1,0,2,2,2,0},
  	{0,0,2,1,2,1,2,0,0},
	{0,0,0,1,2,1,0,0,0},
  	{0,0,2,1,2,1,2,0,0},
	{0,1,2,2,0,2,1,1,0},
  	{2,1,2,0,0,0,1,1,2}};

  int[][] bl7 =
  	{{0,0,0,0,0,0,0,0,0},
  	{2,0,0,0,1,0,0,0,2},
  	{1,1,0,1,1,2,0,1,1},
	{2,2,2,1,1,2,2,1,1},
  	{2,2,0,2,2,1,0,1,1},
	{1,0,0,0,2,0,0,0,2},
  	{0,0,0,0,0,0,0,0,0}};

  int[][] bl6 =
  	{{0,0,0,0,2,0,0,0,0},
  	{0,0,0,2,2,1,0,0,0},
  	{0,0,2,1,1,2,1,0,0},
	{0,1,1,1,1,1,1,1,0},
  	{0,0,1,2,2,2,1,0,0},
	{0,0,0,1,1,1,0,0,0},
  	{0,0,0,0,2,0,0,0,0}};

  int[][] bl5 =
  	{{0,2,2,1,1,2,1,2,0},
  	{0,2,2,1,1,2,1,2,0},
  	{0,0,0,0,2,0,0,0,0},
	{0,0,0,0,2,0,0,0,0},
  	{0,0,0,0,2,0,0,0,0},
	{0,1,2,1,1,2,1,1,0},
  	{0,1,2,2,2,1,1,1,0}};

  int[][] bl4 =
  	{{0,1,0,0,0,0,0,1,0},
  	{0,2,2,0,0,0,1,2,0},
  	{0,1,1,1,0,2,2,1,0},
	{0,1,2,2,1,2,2,1,0},
  	{0,1,2,2,0,1,1,1,0},
	{0,2,1,0,0,0,2,2,0},
  	{0,2,0,0,0,0,0,2,0}};

  int[][] bl3 =
  	{{0,0,0,0,0,0,0,0,0},
  	{0,0,0,0,2,0,0,0,0},
  	{0,0,0,2,1,2,0,0,0},
	{0,0,2,2,1,2,2,0,0},
  	{0,1,2,1,1,2,1,2,0},
	{1,1,2,2,2,1,1,2,2},
  	{0,0,0,0,0,0,0,0,0}};

  int[][] bl2 = {
  	{1,1,1,1,2,1,1,2,1},
  	{2,0,2,0,0,0,2,0,2},
  	{2,0,1,0,0,0,1,0,2},
	{1,0,1,0,0,0,1,0,1},
  	{2,0,2,0,0,0,2,0,2},
	{2,0,1,0,0,0,2,0,2},
  	{1,1,1,2,2,1,2,2,1}};

  int[][] bl1 = {
	{1,2,1,1,2,1,2,1,1},
	{2,0,0,0,0,0,0,0,1},
  	{1,0,0,0,0,0,0,0,1},
	{1,0,0,0,0,0,0,0,2},
  	{2,0,0,0,0,0,0,0,2},
	{1,0,0,0,0,0,0,0,1},
  	{1,1,1,2,2,1,2,2,1}};

    int[][] bl0 = {
	{0,0,0,0,2,0,0,0,0},
	{0,0,0,0,1,0,0,0,0},                             
  	{0,0,0,0,2,0,0,0,0},
	{2,1,1,2,2,2,1,2,2},
  	{0,0,0,0,1,0,0,0,0},
  	{0,0,0,0,2,0,0,0,0},                             
  	{0,0,0,0,2,0,0,0,0}};  
  
  /**
   * bl is the grid in play and is written during play. At start it is its own array with bl0's
   * layout and is not in levels, so callarray() does not reset it; PlayAgain points it at bl0
   * instead.
   */
  int[][] bl = {                                      
	{0,0,0,0,2,0,0,0,0},
	{0,0,0,0,1,0,0,0,0},                             
  	{0,0,0,0,2,0,0,0,0},
	{2,1,1,2,2,2,1,2,2},
  	{0,0,0,0,1,0,0,0,0},
  	{0,0,0,0,2,0,0,0,0},                             
  	{0,0,0,0,2,0,0,0,0}};

	// Play writes into the level grids, so their first layouts are kept for callarray() to put back.
	int[][][] levels = {bl0,bl1,bl2,bl3,bl4,bl5,bl6,bl7,bl8,bl9};
	/**
	 * Filled once in the constructor and only read after that, by callarray().
	 */
	int[][][] firstLayouts = new int[10][7][9];

	/**
	 * Tone sequences in the handset's tone format: sound1 plays when the loading bar finishes
	 * whatever the sound setting, sound2 on a flip, sound3 on the game-over screen.
	 */
	Sound sound1 = new Sound( hexToBytes("024A3A55A5B9D1C9BC04002B1CA24C512628B4145A0A2D05126289314520A29051448000"), Sound.FORMAT_TONE);
	Sound sound2 = new Sound( hexToBytes("024A3A598DA185B99D940400171C9270492820D4125A0928D000"), Sound.FORMAT_TONE);
	Sound sound3 = new Sound( hexToBytes("024A3A51BDD995C804001B1CB330599828BC145E0938D5164000"), Sound.FORMAT_TONE);

  /**
   * Saves every level's first layout before any play can change it, then builds the canvases; the
   * GameCanvas constructor also records the screen width and height used for layout.
   */
  public Switch()
  {
	for(int k=0;k<10;k++)
		for(int i=0;i<7;i++)
			System.arraycopy(levels[k][i],0,firstLayouts[k][i],0,9);
	intro=new Intro(this);
	gameCanvas=new GameCanvas(this);
	display=Display.getDisplay(this);
  }
  
  /**
   * Each call builds a new Gameover, whose constructor stores the score and plays the end tone,
   * and then shows it.
   */
  public void End(){
		
	gameover = new Gameover(this);
	display.setCurrent(gameover);
	}


/**
 * Stores newScore as the best level if it beats the saved one, and returns true only when it wrote
 * it. A missing record 1 counts as 0, and any record store failure returns false. Example: with 3
 * saved, newScore 4 writes 4 and returns true; with 4 or more saved it returns false.
 */
public boolean HighScore(int newScore){
	RecordStore rms = null;
	byte []bb=new byte[1];
/////Opening rms if exisit otherwise creating new one//////////////
	try{	
		// true creates the store if it does not exist yet.
		rms = RecordStore.openRecordStore(DBNAME,true);
		try{
				bb=rms.getRecord(1);}
			catch(InvalidRecordIDException e){
				bb[0]=0;
			}
///////////////////checking Highscore status//////////////////////////
			if(bb[0]>=(byte)newScore){
				rms.closeRecordStore();
				return false;
		}
///////////////closing and deleting database/////////////////////////
		rms.closeRecordStore();
		rms=null;
		RecordStore.deleteRecordStore(DBNAME);
		rms = RecordStore.openRecordStore(DBNAME,true);
////////////after deleting creating new database///////////////////////////
		byte []newrecord= new byte[1];
		newrecord[0]=(byte)newScore;
	rms.addRecord( newrecord, 0, newrecord.length );			
	rms.closeRecordStore();
		return true;
	}catch(RecordStoreException e){
	return false;}
	
  }
  	/**
  	 * Returns the first byte of record 1, or 0 when the record is missing or the store cannot be
  	 * opened or read; callers treat it as the best level reached.
  	 */
  	public byte HighScoreDisplayDB(){
	RecordStore rms = null;
	byte []newrecord=new byte[1];
	try{	
		rms = RecordStore.openRecordStore(DBNAME,true);
		try{
		newrecord=rms.getRecord(1);
		rms.closeRecordStore();
		rms=null;
	return newrecord[0];
		}
			catch(InvalidRecordIDException e){
			newrecord[0]=0;
			rms.closeRecordStore();
			rms=null;
			return 0;
			}
		 
	  }catch(RecordStoreException e){
	return 0;}
	
 }
 /**
  * Resets a finished game so the next start begins at level 1, with the cursor at row 3, column 4,
  * no flip running and the menu highlight on the first row. Intro.paint calls it when state 10 is
  * entered with gameend at 1.
  */
 public void  PlayAgain(){
	 
	// Gameover's constructor loads this image again, so it is back at the next game over.
	imggameover = null;

	highscorecheck=true;
	  	highscoretext = false;
	  moveh = 0;
	  movev=49;
	  rowCount = 7;
	  colCount = 9;
	  cursorRow = 3;
	  cursorCol = 4;
	  // 16 is the idle value, so arrow keys work and FIRE can start a flip.
	  anim = 16;
	  level=1;
	  // Every level grid goes back to its first layout, and level 1 plays on bl0.
	  callarray();
	  bl=bl0;
	index = 0;
		phase= 0;
	  tick = 0;
	  rot =0;
	  selectx = 5;
		selecty = 30;
		selectno = 1;
	 
 }
 
 /**
  * This puts every level grid back to its first layout, for a new game.
  */
 public void callarray(){
	// Copies row by row, so the arrays in levels, and bl when it points at one of them, keep their
	// identity and only their contents change.
	for(int k=0;k<10;k++)
		for(int i=0;i<7;i++)
			System.arraycopy(firstLayouts[k][i],0,levels[k][i],0,9);
 }
 /**
  * Turns each pair of hex digits into one byte, high digit times 16 plus low digit; an odd last
  * digit is dropped, since only length/2 pairs are read. Letters are counted from 'A', so only 0-9
  * and A-F give meaningful values. Example: "4A" gives 4*16 + 10 = 74, and "FF" gives 240, which
  * the byte cast stores as -16, and adding 15 makes -1.
  */
 public static byte[] hexToBytes(String hex)
	{
		
		//Assuming the string hex is a 8 bit hex string and does'nt contain any other characters
		hex.toUpperCase();
		byte returnByte[] = new byte[hex.length()/2];
		int index = 0, c; 	
		for( c=hex.length()/2;c>0;c--){
		
			if (hex.charAt(index) >= '0' && hex.charAt(index) <= '9')
				returnByte[index/2] = (byte) ((hex.charAt(index) - '0') * 16);
			else
				returnByte[index/2] = (byte) ((hex.charAt(index) - 'A' + 10 )* 16);
          
			if (hex.charAt(index+1) >= '0' && hex.charAt(index+1) <= '9')
				returnByte[index/2] += hex.charAt(index+1) - '0';
			else
				returnByte[index/2] += hex.charAt(index+1) - 'A' + 10;
		// index moves two characters per byte, so index/2 is the output slot.
		index += 2;
		}
		return returnByte;
	}
 
 public void startApp() {
	 	// On a resume after pauseApp the game goes on as it was, with its one timer.
	 	if(timer!=null)
	 		return;
	  	// A failed image load is caught here and leaves that image unset.
	  	try{
	  		imgintro = Image.createImage("/intro.png");
			imgmenu = Image.createImage("/bgmenu.png");
			imggameover = Image.createImage("/gameover.png");
			loading = Image.createImage("/loading.png");
			bullet = Image.createImage("/bullet.png");
			green1 = Image.createImage("/green1.png");
			green2 = Image.createImage("/green2.png");
			green3 = Image.createImage("/green3.png");
			red1 = Image.createImage("/red1.png");
			red2 = Image.createImage("/red2.png");
			red3 = Image.createImage("/red3.png");
	  	}catch(Exception e){}
	  	
		// Starts on the loading bar with no pending keys, sound on and the menu highlight on the
		// first row.
		state=0;
		count=0;
		up=0;
		down=0;
		fire=0;
		sound=0;
		selectx = 5;
		  selecty = 30;
		 selectno = 1;
		 moveh = 0;
		  movev=49;
		  rowCount = 7;
		  colCount = 9;
		  cursorRow = 3;
		  cursorCol = 4;
		  anim = 16;
		  level=1 ;                                   
		
		sound1.setGain(150);
		sound2.setGain(255);
		sound3.setGain(100);
		
		mover = new FieldMover(this);
	    // Runs FieldMover at once and then every 60 ms; this one timer drives both the game and
	    // the menu canvas.
	    timer = new Timer();
	   timer.schedule(mover,0,60 );   
	  display.setCurrent(intro);
  }
  public void pauseApp() {
  }
  public void destroyApp(boolean unconditional) {
  }
  public void soundStateChanged(Sound s, int event){
}
  /**
   * The playing screen. paint draws the grid, runs a flip's animation and checks for a cleared
   * level, while scroll(), called by the timer and by paint, picks the grid for the current level
   * and asks for the next frame.
   */
  public static class GameCanvas
      extends FullCanvas
  {
	  private final Switch outer;
    public GameCanvas(Switch o)
    {
    	outer = o;
    	// Uses the same start values as PlayAgain for cursor and flip, and records the full-screen
    	// size used for layout by every canvas.
    	outer.highscorecheck=true;
	  	outer.highscoretext = false;
    	outer.width=getWidth();
          outer.height=getHeight(); 
	      outer.index = 0;
		outer.phase= 0;
	      outer.rowCount = 7;
      	  outer.colCount = 9;
      	  outer.cursorRow = 3;
      	  outer.cursorCol = 4;
    	            outer.anim = 16;
    }

    
    public void paint(Graphics g)
    
	{	
	  // Marks that a game has been shown, which turns the first menu row into Continue2play.
	  outer.game=1;
	// Selects bl for the current level before drawing; scroll() ends with repaint(), so each frame
	// asks for the next one.
	scroll();
 	DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		g.setColor(0,0,0);
		g.fillRect(0, 0,outer.width, outer.height);
	   	
		// Cell (i,j) is drawn at x = j*14 + 2 for red or j*14 + 1 for green, and y = i*14 + 8; a
		// red cell at (3,4) lands at (58,50). Empty cells leave the black background.
		for (int i=0;i<outer.rowCount;i++){
				for (int j=0;j<outer.colCount;j++){
					
					if(outer.bl[i][j]==1){
				g.drawImage(outer.red1,j*14+2,i*14+8,Graphics.TOP|Graphics.LEFT);
				}
				else if(outer.bl[i][j]==2){
				dg.drawImage(outer.green1,j*14+1,i*14+8,Graphics.TOP|Graphics.LEFT,8192);
					}
    }	
    }
	// A flip in progress: anim rises one step per frame up to 16, and only the 3-by-3 block around
	// the cursor is drawn again over the static grid.
	if(outer.anim<16 && outer.rot==1)
	{
		outer.anim++;
		
		// The block is clamped at the grid edges: with the cursor at (0,0) it covers rows 0-1 and
		// columns 0-1 only.
		int startY = outer.cursorRow-1 < 0? 0 : outer.cursorRow - 1;
		int endY = outer.cursorRow + 1 < outer.rowCount ? outer.cursorRow + 1 : outer.rowCount-1;
		int startX = outer.cursorCol - 1< 0? 0: outer.cursorCol - 1;
		int endX = outer.cursorCol + 1 < outer.colCount ? outer.cursorCol + 1 : outer.colCount-1;
	for (int i=startY;i<=endY;i++)
{
				for (int j=startX;j<=endX;j++)
{
// A red cell shows red1, red2, red3, green3 and green2 for three frames each, then green1 at 16,
// when it becomes 2. Empty cells in the block are skipped.
if(outer.bl[i][j]==1)
{
// On the second frame the flip tone is started once for each non-empty cell of the block, if sound
// is on.
if(outer.anim==2 && outer.sound==0)
{
outer.sound2.play(1);
}

if(outer.anim>=1 && outer.anim<=3){
				g.drawImage(outer.red1,j*14+2,i*14+8,Graphics.TOP|Graphics.LEFT); }
				else if(outer.anim>=4 && outer.anim<=6)
				{
				g.drawImage(outer.red2,j*14+2,i*14+8,Graphics.TOP|Graphics.LEFT);
				}
				else if(outer.anim>=7 && outer.anim<=9)
				{
				g.drawImage(outer.red3,j*14+2,i*14+8,Graphics.TOP|Graphics.LEFT);
				}
				else if(outer.anim>=10 && outer.anim<=12)
				{
				g.drawImage(outer.green3,j*14+2,i*14+8,Graphics.TOP|Graphics.LEFT);
				
				}
				else if(outer.anim>=13 && outer.anim<=15)
				{
				g.drawImage(outer.green2,j*14+2,i*14+8,Graphics.TOP|Graphics.LEFT);
				
				}
				else if (outer.anim>=16)
				{
				g.drawImage(outer.green1,j*14+2,i*14+8,Graphics.TOP|Graphics.LEFT);
				outer.rot=0;
				// At 16 the cell value is written. Each cell of the block is visited once per
				// frame, so it flips once, and rot = 0 makes the next frame take the idle path.
				if(outer.anim==16)
				{
				outer.bl[i][j]=2;
				outer.anim=16;
				outer.rot=0;
				
				}
				}
	
}
else if(outer.bl[i][j]==2)
{
if(outer.anim==2 && outer.sound==0)
{
outer.sound2.play(1);
}
if(outer.anim>=1 && outer.anim<=3){
				g.drawImage(outer.green1,j*14+2,i*14+8,Graphics.TOP|Graphics.LEFT); }
				else if(outer.anim>=4 && outer.anim<=6)
				{
				g.drawImage(outer.green2,j*14+2,i*14+8,Graphics.TOP|Graphics.LEFT);
				}
				else if(outer.anim>=7 && outer.anim<=9)
				{
				g.drawImage(outer.green3,j*14+2,i*14+8,Graphics.TOP|Graphics.LEFT);
				}
				else if(outer.anim>=10 && outer.anim<=12)
				{
				g.drawImage(outer.red3,j*14+2,i*14+8,Graphics.TOP|Graphics.LEFT);
				
				}
				else if(outer.anim>=13 && outer.anim<=15)
				{
				g.drawImage(outer.red2,j*14+2,i*14+8,Graphics.TOP|Graphics.LEFT);
				
				}
				else if (outer.anim>=16)
				{
				g.drawImage(outer.red1,j*14+2,i*14+8,Graphics.TOP|Graphics.LEFT);
				outer.rot=0;
				if(outer.anim==16)
				{
				outer.bl[i][j]=1;
				outer.anim=16;
				outer.rot=0;
				}
		}
				
				
}}}}
				
	else	
	
	
	{
			// Checked only while no flip is running.
			if(checkComplition()){
			
				// Clearing level 10 takes level to 11, which ends the game below.
				if(outer.level<=10){
					outer.level++;
					
				}	
				// Saves the level just cleared as the best level when the saved one is lower:
				// clearing level 3 makes level 4, and a saved 2 is replaced by 3.
				outer.storedLevel = outer.HighScoreDisplayDB();
				if(outer.storedLevel<outer.level){
	  			outer.highscoretext = outer.HighScore(outer.level-1);
				}
				// scroll() picks the next grid only on the following frame, but the cursor moves
				// now to a start cell chosen per level; level 11 gets (0,0).
				if(outer.level==2){
					outer.cursorRow = 0;
					outer.cursorCol = 0;			
				}
				else if(outer.level==3){
				outer.cursorRow = 0;
					outer.cursorCol = 2;			
				}
				else if(outer.level >=4 && outer.level <=10){
				outer.cursorRow = 3;
				outer.cursorCol = 5;			
				}			
				else if(outer.level >=10){
				outer.cursorRow = 0;
					outer.cursorCol = 0;			
				}			
				// Level 11 means the last grid is cleared: level goes to 0 and End() shows the
				// game-over screen, whose constructor then sets level to 10.
				if(outer.level ==11){
			
					outer.level=0;
				
					outer.End();
				}
			}
	}	
		g.setColor(255, 255, 255);
		
		g.drawString("Level : "+ outer.level, outer.width/2,110, Graphics.HCENTER|Graphics.TOP);
	  g.setColor(255,255,0);
	  	
		// The cursor box sits one pixel up and left of a red cell image: row 3, column 4 gives a
		// 14-by-14 box at (57,49).
		g.drawRect(outer.cursorCol * 14 + 1, outer.cursorRow * 14 + 7, 14, 14);
		
	}
/**
 * Returns true when no cell of the current grid is green (2), so every non-empty cell is red; a
 * grid with no green cells at all counts as cleared.
 */
public boolean checkComplition()
	{
		for (int i=0;i<outer.rowCount;i++)
    {
				for (int j=0;j<outer.colCount;j++)
{
if(outer.bl[i][j]==2)
{
return false;
}

     }	
    }
		return true;
	}
    /**
     * Points bl at the grid for the current level: level n from 2 to 10 uses bl(n-1), while level
     * 1 and any other value leave bl as it is. It runs on the timer thread in state 10 and again
     * inside each paint.
     */
    public void scroll()
    {
    if(outer.level==1)
    {
    outer.bl = outer.bl;
    
    }
     else if(outer.level==2)
     {
    
    
    outer.bl = outer.bl1;
    }
    
     else if(outer.level==3)
     {
    
    
    outer.bl = outer.bl2;
    }
    
    else if(outer.level==4)
     {
    
    
    outer.bl = outer.bl3;
    }
    
    else if(outer.level==5)
     {
    
    
    outer.bl = outer.bl4;
    }
    
     else if(outer.level==6)
     {
    
    
    outer.bl = outer.bl5;
    }
    
    else if(outer.level==7)
     {
    
    
    
    outer.bl = outer.bl6;
    
    }
    
    else if(outer.level==8)
     {
    
    
    outer.bl = outer.bl7;
    
    }
     else if(outer.level==9)
     {
    
    
    outer.bl = outer.bl8;
    }
   	
    else if(outer.level==10)
     {
    
    outer.bl = outer.bl9;
    }
   		
  
 	repaint();          	
    
    }
   
	/**
	 * Arrow keys move the cursor one cell, but only inside the grid, only onto a non-empty cell
	 * and only while no flip runs (anim 16). FIRE starts a flip when none is running. The left
	 * soft key goes back to the menu without resetting the game, so Continue2play resumes it.
	 */
	public void keyPressed(int keyCode)
    {
          	
      

switch(getGameAction(keyCode))
      {
       
                case Canvas.UP:
                if(outer.cursorRow>0 && outer.bl[outer.cursorRow-1][outer.cursorCol]>0 && outer.anim==16)
                {outer.cursorRow--;
                  outer.movev-=14;}
                          
                    break;
                case Canvas.DOWN:
                
                if(outer.cursorRow<outer.rowCount-1&& outer.bl[outer.cursorRow+1][outer.cursorCol]>0 && outer.anim==16) 
                {outer.cursorRow++;
                   outer.movev+=14;}
                       
                     break;
                case Canvas.LEFT:
                if(outer.cursorCol>0&& outer.bl[outer.cursorRow][outer.cursorCol-1]>0 && outer.anim==16)
                {outer.cursorCol--;
                 
                  outer.moveh-=14;}
                       
                    
                 break;
                case Canvas.RIGHT:
	            if(outer.cursorCol<outer.colCount-1&& outer.bl[outer.cursorRow][outer.cursorCol+1]>0 && outer.anim==16)
                 {outer.cursorCol++;
                  
                   outer.moveh+=14;}
                       
                 
                 break;
                case Canvas.FIRE:
                 if(outer.rot==0)
                    {outer.rot=1;
                   outer.anim=0;}
                 break;
              	default:
			
		
	// With state no longer 10, the timer switches to driving scroll1.
	if(keyCode == FullCanvas.KEY_SOFT1) {
				outer.state = 2;
				outer.display.setCurrent(outer.intro);
			}	 
        
	  }
                
                 
         }
      
    }
  
 /**
  * The end screen, shown by End() once level 10 is cleared.
  */
 public static class Gameover extends FullCanvas
 {
 	private final Switch outer;
 	
 	/**
 	 * Building it ends the game: gameend 1 makes the next start call PlayAgain, game 0 shows Play
 	 * Again in the menu, and 10 is saved as the best level if it beats the saved one.
 	 */
 	public Gameover(Switch o) {
		
		outer = o;
		outer.gameend = 1;
		 outer.game=0;
		outer.level=10;
      	   outer.highscoretext = outer.HighScore(outer.level);
		 if(outer.sound==0){
		outer.sound3.play(1);}
		try{
	  		// PlayAgain drops this image, so it is loaded again for each game over.
	  		outer.imggameover = Image.createImage("/gameover.png"); 
	}catch(Exception e){}
	}
 	 public void paint(Graphics g) {
		g.drawImage( outer.imggameover, 0, 0, Graphics.TOP|Graphics.LEFT );		
		g.setColor ( 255, 255, 255 );
		g.setFont ( Font.getFont ( Font.FACE_SYSTEM, Font.STYLE_PLAIN,Font.SIZE_SMALL ) );
	     g.setColor(255,255,255);	 
       		
		  	   	g.drawString("completed : 10 levels",outer.width/2,100, Graphics.HCENTER|Graphics.TOP);
		                	
 	}	                       	
		  
/**
 * FIRE or the left soft key return to the menu.
 */
public void keyPressed(int keyCode) {
		switch (getGameAction(keyCode)) 
		   {
			  
			  	case Canvas.FIRE:
			    outer.state = 2;
				outer.display.setCurrent(outer.intro);
			    break;
			    
	  default:
			if(keyCode == FullCanvas.KEY_SOFT1) {
				outer.state = 2;
				outer.display.setCurrent(outer.intro);
			}
		}
	}   
 }
 /**
  * The timer task: each run drives the game canvas when state is 10 and the intro/menu canvas
  * otherwise. It runs on the Timer's thread, apart from the key and paint calls that change the
  * same fields.
  */
 static class FieldMover extends TimerTask{
	  	private final Switch outer;
	  	FieldMover(Switch o)
	  	{
	  		outer = o;
	  	}
	  	
  public void run(){
  if(outer.state==10){
   outer.gameCanvas.scroll();}
   else{
  outer.intro.scroll1();
   }
  }
  }
  
  /**
   * Canvas for every screen except play and game over, chosen by state. paint draws the screen and
   * moves timed steps forward, scroll1 applies the key flags set by keyPressed, and state 10 hands
   * the display to the game canvas.
   */
  public static class Intro
      extends FullCanvas
  { 
    private final Switch outer;
    public Intro(Switch o)
    {
    	outer = o;
     }

    public void paint(Graphics g)
    {
DirectGraphics dg = DirectUtils.getDirectGraphics(g);
	outer.count++;
	  if(outer.state==0)
	  {
			g.drawImage(outer.loading, 0, 0, Graphics.TOP|Graphics.LEFT);
			g.setColor(0,0,0);
			// The bar grows 5 pixels a frame inside a 105-pixel outline; at count 21 it is full
			// and the intro follows.
			g.fillRect(12,118,outer.count*5,5);
			
			g.setColor(255,180,0);
			g.drawRect(12, 118, 105, 5);
			
			if(outer.count>20)
	   	   {
	 		  	outer.state=1;
	  			outer.count=0;
	  			outer.phase= 0;
			outer.sound1.play(1);
			}
	  }
	  else if(outer.state==1)
	  {
	  g.drawImage(outer.imgintro, 0, 0, Graphics.TOP|Graphics.LEFT);
		outer.introcnt++;
			// The arrow blinks: introcnt runs from 1 to 11 before it resets to 0, and the arrow is
			// hidden when it is 5 or 10.
			if(outer.introcnt%5 !=0){
				g.setColor(0xffff00);
				g.fillRect(5,115,5,3);
			dg.fillTriangle(7,123,2,118,12,118,0xffffff00);
			}
			if(outer.introcnt>10)
		{
			outer.introcnt=0;		
			}
	  	  // phase 5 lets scroll1 treat FIRE as leaving the intro for the menu.
	  	  outer.phase=5;
	  }
	   else if(outer. state==2)
	  {
			outer.imgintro=null;
			outer.imgjoy=null;
			
			g.drawImage(outer.imgmenu, 0, 0, Graphics.TOP|Graphics.LEFT);	
 			// bulletAnim counts 1 to 18 and then wraps to 0; each range draws the bullet beside
 			// the highlighted row, so selecty 30 for row 1 puts it at (25,42), next to text at y
 			// 40.
 			outer.bulletAnim++;
			if(outer.bulletAnim>=1 && outer.bulletAnim<=3)
			{
			g.drawImage(outer.bullet,outer.selectx+20,outer.selecty+12, Graphics.TOP|Graphics.LEFT);
			}
			else if(outer.bulletAnim>=4 && outer.bulletAnim<=6)
			{
			g.drawImage(outer.bullet,outer.selectx+20,outer.selecty+12, Graphics.TOP|Graphics.LEFT);
		
			}
			else if(outer.bulletAnim>=7 && outer.bulletAnim<=9)
			{
			g.drawImage(outer.bullet,outer.selectx+20,outer.selecty+12, Graphics.TOP|Graphics.LEFT);
			}
			else if(outer.bulletAnim>=10 && outer.bulletAnim<=12)
			{
			g.drawImage(outer.bullet,outer.selectx+20,outer.selecty+12, Graphics.TOP|Graphics.LEFT);
			}
			else if(outer.bulletAnim>=13 && outer.bulletAnim<=15)
			{
			g.drawImage(outer.bullet,outer.selectx+20,outer.selecty+12, Graphics.TOP|Graphics.LEFT);
			}
			else if(outer.bulletAnim>=16 && outer.bulletAnim<=18)
			{
			g.drawImage(outer.bullet,outer.selectx+20,outer.selecty+12, Graphics.TOP|Graphics.LEFT);
			if(outer.bulletAnim==18)
			{	
			outer.bulletAnim=0;	
			}
			}
			
			///////////// menu display black text //////////
			g.setColor(0X000000);
	g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
			 // The first row reads Continue2play while game is 1, Play Again after a game over
			 // (gameend 1), and Start2play before the first game. The highlighted row is drawn
			 // white and the rest black.
			 if(outer.gameend ==1){
			 	
			 	if(outer.game ==1){
			 	if(outer.selectno==1){
	g.setColor(0XFFFFFF);
		g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
       	g.drawString("Continue2play",35,40,Graphics.TOP|Graphics.LEFT);
			}else{	g.setColor(0X000000);
		g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
       	g.drawString("Continue2play",35,40,Graphics.TOP|Graphics.LEFT);
			       }
			 	
	}
			 else{
			 	if(outer.selectno==1){
	g.setColor(0XFFFFFF);
		g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
       	g.drawString("Play Again",35,40,Graphics.TOP|Graphics.LEFT);
			}else{	g.setColor(0X000000);
		g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
       	g.drawString("Play Again",35,40,Graphics.TOP|Graphics.LEFT);
			       }}}
			       
			
	
	if(outer.gameend != 1){
		  if(outer.game ==1){
			 	if(outer.selectno==1){
	g.setColor(0XFFFFFF);
		g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
       	g.drawString("Continue2play",35,40,Graphics.TOP|Graphics.LEFT);
			}else{	g.setColor(0X000000);
		g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
       	g.drawString("Continue2play",35,40,Graphics.TOP|Graphics.LEFT);
			       }
			 	
	}
			 else{
			 	if(outer.selectno==1){
	g.setColor(0XFFFFFF);
		g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
       	g.drawString("Start2play",35,40,Graphics.TOP|Graphics.LEFT);
			}else{	g.setColor(0X000000);
		g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
       	g.drawString("Start2play",35,40,Graphics.TOP|Graphics.LEFT);
			       }}
	}


if(outer.selectno==2){
	g.setColor(0XFFFFFF);
g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
       g.drawString("Game2play",35,50,Graphics.TOP|Graphics.LEFT);
	}
	else{g.setColor(0X000000);
g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
       g.drawString("Game2play",35,50,Graphics.TOP|Graphics.LEFT);}


	
	if(outer.selectno==3){
	g.setColor(0XFFFFFF);
g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
       g.drawString("How2play",35,60,Graphics.TOP|Graphics.LEFT);
	}
	else{g.setColor(0X000000);
g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
       g.drawString("How2play",35,60,Graphics.TOP|Graphics.LEFT);}
       
       
       // sound 0 is shown as on.
       if(outer.sound ==0){
	if(outer.selectno==4){
	g.setColor(0XFFFFFF);
g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
       g.drawString("Sound(on)",35,70,Graphics.TOP|Graphics.LEFT);
	}
	else{
			g.setColor(0X000000);
   g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
       g.drawString("Sound(on)",35,70,Graphics.TOP|Graphics.LEFT);
			
}
       }
       
       
       else{if(outer.selectno==4){
	g.setColor(0XFFFFFF);
g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
       g.drawString("Sound(off)",35,70,Graphics.TOP|Graphics.LEFT);
	}
	else{
			g.setColor(0X000000);
   g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
       g.drawString("Sound(off)",35,70,Graphics.TOP|Graphics.LEFT);
			
}}

if(outer.selectno==5){
	g.setColor(0XFFFFFF);
					g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
                   g.drawString("Top score",35,80,Graphics.TOP|Graphics.LEFT);
                   }
                   else{
	g.setColor(0X000000);
				g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
                    g.drawString("Top score",35,80,Graphics.TOP|Graphics.LEFT);
					}
					 if(outer.selectno==6){
			g.setColor(0XFFFFFF);
					g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
                   g.drawString("Exit",35,90,Graphics.TOP|Graphics.LEFT);
                  }
                  else{
					g.setColor(0X000000);
					g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
                     g.drawString("Exit",35,90,Graphics.TOP|Graphics.LEFT);
					}
		}
		
		
		
		
		 else if(outer.state==3)
	   	  {
	   	g.drawImage(outer.imgmenu, 0, 0, Graphics.TOP|Graphics.LEFT);	
										g.setColor(0X000000);
										g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
	    g.drawString("Game2play ",outer.width/2, 24,Graphics.HCENTER |Graphics.TOP);
	   										g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_PLAIN , Font.SIZE_SMALL));
	   	 g.drawString("Every time you click",outer.width/2, 42,Graphics.HCENTER|Graphics.TOP);
	g.drawString("on a square icon, all the",outer.width/2, 52,Graphics.HCENTER|Graphics.TOP);
	g.drawString("neighbouring square",outer.width/2, 62,Graphics.HCENTER|Graphics.TOP);
	g.drawString("icons change their",outer.width/2, 72,Graphics.HCENTER|Graphics.TOP);
	g.drawString("colour. Your objective",outer.width/2, 82,Graphics.HCENTER|Graphics.TOP);
	g.drawString("is to switch all the ",outer.width/2, 92,Graphics.HCENTER|Graphics.TOP);
	g.drawString("icons to red.",outer.width/2, 102,Graphics.HCENTER|Graphics.TOP);
	   }
	   else if(outer.state==4)
	   	  {
	   	  g.drawImage(outer.imgmenu, 0, 0, Graphics.TOP|Graphics.LEFT);	
	   	                             g.setColor(0X000000);
                                    g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
	    g.drawString("How2play ",outer.width/2, 24,Graphics.HCENTER |Graphics.TOP);
	                                g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_PLAIN , Font.SIZE_SMALL));
	   	 g.drawString("Left: LEFT or Key 4",outer.width/2, 42,Graphics.HCENTER|Graphics.TOP);
	 g.drawString("Right: RIGHT or Key 6",outer.width/2, 52,Graphics.HCENTER|Graphics.TOP);
	 g.drawString("Up: UP or Key 2",outer.width/2, 62,Graphics.HCENTER|Graphics.TOP);
	 g.drawString("Down: DOWN or Key 8",outer.width/2, 72,Graphics.HCENTER|Graphics.TOP);
		g.drawString("FIRE or Key 5 to",outer.width/2, 82,Graphics.HCENTER|Graphics.TOP);
	g.drawString("switch colour",outer.width/2, 92,Graphics.HCENTER|Graphics.TOP);
	   }
		 else
	if(outer.state == 5)
	{
	g.drawImage(outer.imgmenu, 0, 0, Graphics.TOP|Graphics.LEFT);	
	g.setColor(0X000000);
					g.setFont(Font.getFont( Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_SMALL));
	    g.drawString("The highest level",getWidth()/2, 52,Graphics.HCENTER |Graphics.TOP);
	    g.drawString("is "+outer.HighScoreDisplayDB()+".",getWidth()/2, 64,Graphics.HCENTER |Graphics.TOP);
	    
	
	
	 }
	 
	 else if(outer.state == 6)
	 {
		 		// state 6, set by Exit, closes the app from within paint.
		 		outer.destroyApp(false);
				outer.notifyDestroyed(); 
	        }
	   	 else if(outer.state==10)
	{
				
				// A finished game is reset only here, as play starts again; entering with gameend
				// 0 resumes the game as it was.
				if(outer.gameend ==1){
		outer.PlayAgain();  
    	outer.gameend =0;
    	
	}
			
	 	outer.display.setCurrent(outer.gameCanvas);
	 	}
    }
    
  /**
   * Applies pending key flags once per timer tick and clears each flag it acts on. Up and down
   * wrap the highlight among rows 1 to 6, with selecty = 30 + 10*(selectno-1), so row 6 is at 80.
   * Up and down are only handled in the menu, so a press made elsewhere waits until the menu
   * shows. FIRE acts on the first case that matches, in order.
   */
  public void scroll1()
    {
		if(outer.up==1 && outer.state==2&& outer.selectno>1){
			outer.selectno--;
			outer.up=0;
			outer.selecty -=10;
			
		}
		else if(outer.up==1 && outer.state==2&& outer.selectno==1){
			outer.selectno=6;
			outer.up=0;
			outer.selecty =80;
		}
		if(outer.down==1 && outer.state==2&& outer.selectno<6){
			outer.selectno++;
			outer.down=0;
			outer.selecty +=10;			
		}
		else if(outer.down==1 && outer.state==2&& outer.selectno==6){
			outer.selectno=1;
			outer.down=0;
			outer.selecty =30;
		}
		// Checked first: while the intro shows, phase is 5 and FIRE opens the menu whatever the
		// highlight. A FIRE pressed during loading stays pending until then.
		if(outer.fire==1 && outer.phase==5){
		 outer.state=2;
		 outer.phase = 0;
		 outer.fire = 0;
		}
		
		else if(outer.fire==1&& outer.state==2&& outer.selectno==1){
	          // Start or continue; Intro.paint in state 10 then switches to the game canvas.
	          outer.state=10;
	        outer.fire=0;
		 }
//////////////////////////////////// GAME2PLAY
		else if(outer.fire==1&& outer.state==2&& outer.selectno==2)
		{
			outer.state=3;
			outer.fire=0;	
			}
			else if(outer.fire==1&& outer.state==3&& outer.selectno==2)
			{
			outer.state=2;
			outer.fire=0;
			}
	 ///////////////////// HOW2PLAY
	 		else if(outer.fire==1&& outer.state==2&& outer.selectno==3){
				outer.state=4;
				outer.fire=0;
			}
	 		else if(outer.fire==1&& outer.state==4&& outer.selectno==3){
				
				outer.state=2;
				outer.fire=0;
			}
			 else if(outer.fire==1&& outer.state==2&& outer.selectno==4 && outer.sound==0){
			outer.sound=1;
			outer.fire=0;}
		 else if(outer.fire==1&& outer.state==2&& outer.selectno==4 && outer.sound==1){
			outer.sound=0;
			outer.fire=0;}
		
	/////////////////////// TOP SCORE
			else if(outer.fire==1&& outer.state==2&& outer.selectno==5){
				outer.state=5;
				outer.fire=0;}
	 		else if(outer.fire==1&& outer.state==5&& outer.selectno==5){
			outer.state=2;
				outer.fire=0;
				}
		//////////////////////// EXIT
	    		else if(outer.fire==1&& outer.state==2&& outer.selectno==6){
				// state 6 makes the next paint close the app.
				outer.state=6;}
	
	 repaint();
	 		
		}
		
		
		


	
	/**
	 * Only records presses as flags for scroll1; a flag already at 1 is left alone, so several
	 * presses between two timer ticks count once. The left soft key acts like FIRE.
	 */
	public void keyPressed(int keyCode)
    { 
  
      		 switch(getGameAction(keyCode))
                      	{    
                	case FullCanvas.UP:
                    if(outer.up==0){                
                 	outer.up = 1;
                  
                 			}
                          
                 break;
                case FullCanvas.DOWN:
         				  if(outer.down==0){
          					outer.down=1; 
          			       	}
  				
                 break;
                
                case Canvas.FIRE:
                if(outer.fire==0){
                    			     	
                 	outer.fire=1;
       
                   			 }
                 break;
            
               default : 
               	if (keyCode == FullCanvas.KEY_SOFT1 && outer.fire==0) {
                    		 	
                    	   		outer.fire = 1;
                    	   }
                    	   }
                
                 
         
    }
    
    	
   
    
  }
   
}
