package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a database file shipped in the assets. onCreate and onUpgrade do nothing, so the schema
 * and the version check come entirely from the copied file and from DataAdapter.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
	static private final int DATABASE_VERSION = 5;
	static final String DB_NAME = "urg1920.sqlite";
    /**
     * Static and set by every constructor call, so the last helper built decides the path that
     * DataAdapter and prepareDatabase use. It stays empty until a helper is constructed.
     */
    public static String dbPath = "";
	public final Context context;
	public SQLiteDatabase database;


	/**
	 * Copies the database from the assets if it is not on the device yet.
	 * @return 1 if the database was copied, 0 if it already existed
	 */
	public int prepareDatabase()
	{
		boolean dbExist = new File(dbPath + DB_NAME).exists();
		
		if(!dbExist) 
		{
			//By calling this method an empty database will be created into the default system path of your application so we can overwriting that database with our database.
			this.getReadableDatabase();
			// Closing before the copy keeps the framework from holding the file open while its
			// bytes are replaced.
			this.close();
			
			try {
				//Copy the database from assets 
				copyFromAssets();
				return 1;
			}
			catch (IOException mIOException) {
				// A failed copy ends the app with an Error instead of continuing without a
				// database.
				throw new Error("ErrorCopyingDataBase");
			}
		
		}else{
			Log.i("exists","0");
			return 0;
			
		}
		
	}
	
	/**
	 * Constructor
	 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	 */
	public DatabaseHelper(Context context) {
		
		super(context, DB_NAME, null, DATABASE_VERSION);
        
        // Ends with a slash, so dbPath + DB_NAME gives the full file path directly.
        dbPath = context.getApplicationInfo().dataDir+"/databases/";
		

		this.context = context;		
	}
	
			
	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transfering bytestream.
	 * @throws IOException
	 */
	public final void copyFromAssets() throws IOException{
		InputStream mInput = context.getAssets().open(DB_NAME);
		
		
		String outFileName = dbPath + DB_NAME;
       
     
        
		//Open the empty db as the output stream
		OutputStream mOutput = new FileOutputStream(outFileName);
		

		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// A read() result of -1 (end of stream) ends the loop. The streams are closed only when
		// the whole loop succeeds, and an exception leaves them open.
		while ((length = mInput.read(buffer))>0){
			mOutput.write(buffer, 0, length);
		}
		
		//Close the streams
		mOutput.flush();
		mOutput.close();
		mInput.close();
		
	}
	
	
	@Override
	public synchronized void close() {
	    // Closes the handle that DataAdapter.openDatabase stores in database, as well as the one
	    // the framework owns.
	    if(database != null)
	        database.close();
	    super.close();
	}


	// Methods that need to be overridden for creating/updating database using this SQLiteOpenHelper class.
	// The database is copied from the assets, so these are not needed.
	@Override
	public void onCreate(SQLiteDatabase arg0) {}
	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {}
}
