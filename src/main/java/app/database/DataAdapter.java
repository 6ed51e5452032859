package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.DutyNumber;
import app.model.ProtocoleInfo;

import app.util.TextBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DataAdapter 
{
	public int version = 5; // version attendue de la bd
	public SQLiteDatabase db;

	public DatabaseHelper helper;
	
	// Default Constructor
	public DataAdapter(final Context context){
		helper = new DatabaseHelper(context);
	}
	
	/**
	 * Copies the database if needed; when the stored version differs, the database
	 * is copied again and the data that may change is put back.
	 * @return {@link DataAdapter}
	 */
	public DataAdapter initialize(){
		int isCreated = helper.prepareDatabase();
		
		// the DB already exist in device, no need to add protocole 
		if (isCreated == 0) {
			
			// Compares the Version table of the copied file with the expected value. Bumping
			// version here makes every existing install recopy its database.
			if (getVersion()==version) {
				final String v = String.valueOf(getVersion());
				Log.i("db version", v);
			}
			else {

				//je dois récuperer les infos qui risque de pouvoir changer
				int isValidated = getValidationState();
				List<ProtocoleInfo> numeroDeGarde = getDutyNumbers();
				List<ProtocoleInfo> specialiteMedicale = getSpecialties();
				List<ProtocoleInfo> avisExterieur = getExternalOpinions();



				// deleting current version
				File f = new File(DatabaseHelper.dbPath + DatabaseHelper.DB_NAME);
				// Deleting the file makes prepareDatabase see no database and copy the asset
				// again.
				f.delete();
				helper.prepareDatabase();


				//je remet les paramètre qui peuvent changer
				if (isValidated == 1)
					markValidated();

				// Each insert opens and closes the database again, so restoring N rows costs N
				// open/close cycles.
				for(ProtocoleInfo v : numeroDeGarde)
					insertDutyNumber(v);
				for(ProtocoleInfo v : specialiteMedicale)
					insertSpecialty(v);
				for(ProtocoleInfo v : avisExterieur)
					insertExternalOpinion(v);

			}


		}
		return this;
	}
	
	
/**
 * Rows come back sorted by id, so "next" is the first matching row, the lowest larger id.
 * Returns -1 when nothing matches.
 */
public int getNextProtocolId(int id, int domainId) {
	int nextId=-1;	
	openDatabase();
	
	String statQuery= "SELECT idProtocole "
			+ "FROM DomainesProtocoles "
			+ "WHERE idDomaine = "+domainId+" "
			+ "AND idProtocole > "+id+" "
			+ "ORDER BY idProtocole";
	
	
	Cursor c = db.rawQuery(statQuery, null);
	c.moveToFirst();
	if(!c.isAfterLast()){
		nextId=c.getInt(c.getColumnIndex("idProtocole"));
		c.moveToNext();
	}
	c.close();
	helper.close();
	return nextId;
}
/**
 * Keeps the last row seen; rows come back in ascending order, so the result is the largest
 * smaller id. Returns -1 when nothing matches.
 */
public int getPreviousProtocolId(int id, int domainId) {
	int previousId=-1;	
	openDatabase();
	
	String statQuery= "SELECT idProtocole "
			+ "FROM DomainesProtocoles "
			+ "WHERE idDomaine = "+domainId+" "
			+ "AND idProtocole < "+id+" "
			+ "ORDER BY idProtocole";
	
	
	Cursor c = db.rawQuery(statQuery, null);
	c.moveToFirst();
	while(!c.isAfterLast()){
		previousId=c.getInt(c.getColumnIndex("idProtocole"));
		c.moveToNext();
	}
	c.close();
	helper.close();
	return previousId;
}
/**
 * Never calls openDatabase itself. This relies on TextBuilder.buildQuery, which receives this
 * adapter, or on an earlier call having set db.
 */
public int getNextFicheId(int id) {
	int nextId=-1;
	
	final String statQuery= TextBuilder.buildQuery(this, "SELECT idFiche FROM Fiches WHERE idFiche >",id);
	final Cursor c = db.rawQuery(statQuery, null);
	
	c.moveToFirst();
	if(!c.isAfterLast()){
		nextId=c.getInt(c.getColumnIndex("idFiche"));
		c.moveToNext();
	}
	c.close();
	helper.close();
	return nextId;
}
public int getPreviousFicheId(int id) {
	int nextId=-1;
	
	final String statQuery= TextBuilder.buildQuery(this, "SELECT idFiche FROM Fiches WHERE idFiche <",id);
	final Cursor c = db.rawQuery(statQuery, null);
	
	c.moveToFirst();
	while(!c.isAfterLast()){
		nextId=c.getInt(c.getColumnIndex("idFiche"));
		c.moveToNext();
	}
	c.close();
	helper.close();
	return nextId;
}

public int getNextScoreId(int id) {
	int nextId=-1;
	
	final String statQuery= TextBuilder.buildQuery(this, "SELECT idScore FROM Scores WHERE idScore >",id);
	final Cursor c = db.rawQuery(statQuery, null);
	
	c.moveToFirst();
	if(!c.isAfterLast()){
		nextId=c.getInt(c.getColumnIndex("idScore"));
		c.moveToNext();
	}
	c.close();
	helper.close();
	return nextId;
}
public int getPreviousScoreId(int id) {
	int nextId=-1;
	
	final String statQuery= TextBuilder.buildQuery(this, "SELECT idScore FROM Scores WHERE idScore <",id);
	final Cursor c = db.rawQuery(statQuery, null);
	
	c.moveToFirst();
	while(!c.isAfterLast()){
		nextId=c.getInt(c.getColumnIndex("idScore"));
		c.moveToNext();
	}
	c.close();
	helper.close();
	return nextId;
}
/**
 * Returns "" when no sheet has this id. If ids repeat, the last row wins.
 */
public String getFicheTitle(int id)	{

	String result="";	
	
	String statQuery= TextBuilder.buildQuery(this, "SELECT titreFiche FROM Fiches WHERE idFiche =",id);
	Cursor c = db.rawQuery(statQuery, null);
	c.moveToFirst();
	while (!c.isAfterLast()) {

		result = c.getString(c.getColumnIndex("titreFiche"));

		c.moveToNext();
	}
	c.close();
	helper.close();
	return result;
}
	public String getFormulaTitle(int id)	{

		String result="";	
		
		String statQuery = TextBuilder.buildQuery(this, "SELECT title FROM Formules WHERE id =",id);
		Cursor c = db.rawQuery(statQuery, null);
		c.moveToFirst();
		while (!c.isAfterLast()) {

			result = c.getString(c.getColumnIndex("title"));

			c.moveToNext();
		}
		c.close();
		helper.close();
		return result;
	}
	public String[] getDomainNames(){

		// The fixed size of 16 allows at most 16 domains, and an extra row throws
		// ArrayIndexOutOfBoundsException. When there are fewer domains, the unused slots stay
		// null.
		String[] results =new String[16];
		openDatabase();
		String stmt = "SELECT nomDomaine FROM Domaines";
		Cursor c = db.rawQuery(stmt, null);
		int i=0;
		c.moveToFirst();
		while (!c.isAfterLast()) {
			results[i] = c.getString(c.getColumnIndex("nomDomaine"));
			c.moveToNext();
			i++;
		}
		c.close();
		helper.close();
		return results;
	}

	/**
	 * The protocol must exist: with no row, getString on an empty cursor throws instead of
	 * returning a default.
	 */
	public String getProtocolName(int id)	{
		
		String stmt = TextBuilder.buildQuery(this, "SELECT nomProtocole FROM Protocoles WHERE idProtocole = ",id);
		Cursor c = db.rawQuery(stmt, null);
		c.moveToFirst();
		String result = c.getString(c.getColumnIndex("nomProtocole"));
		c.moveToNext();
		c.close();
		helper.close();
		return result;
	}
	public String getScoreTitle(int id)	{
		
		String result = "";
		
		String stmt = TextBuilder.buildQuery(this, "SELECT titreScore FROM Scores WHERE idScore =",id);
		Cursor c = db.rawQuery(stmt, null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			result = c.getString(c.getColumnIndex("titreScore"));
			c.moveToNext();
		}
		c.close();
		helper.close();
		return result;
	}
	/**
	 * recupere toute les informations relative au protocole
	 * qui on le bon id
	 */
	public String[] getProtocolDetails(int id)	{
		String[] result = new String[5];
		
		String stmt = TextBuilder.buildQuery(this, "SELECT * FROM Protocoles WHERE idProtocole = ",id);
		Cursor c = db.rawQuery(stmt, null);
		c.moveToFirst();
		
		result[0] = c.getString(c.getColumnIndex("auteur"));
		result[1] = c.getString(c.getColumnIndex("definition"));
		result[2] = c.getString(c.getColumnIndex("iao"));
		result[3] = c.getString(c.getColumnIndex("medical"));
		result[4] = c.getString(c.getColumnIndex("orientation"));

		c.moveToNext();
		
		c.close();
		helper.close();
		return result;
	}
	
	//retourne les titres de toute les fiches relié à protocole id
	public String[] getSheetTitlesForProtocol(int protocoleId){
			
				String stmt = TextBuilder.buildQuery(this, "SELECT titreFiche FROM Fiches f JOIN ProtocolesFiches pf ON f.idFiche = pf.idFiche WHERE idProtocole = ",protocoleId);
				Cursor c = db.rawQuery(stmt, null);
				// getCount() sizes the array exactly, so an id with no links gives an empty array
				// rather than null.
				String[] result = new String[c.getCount()];
				int i=0;
				c.moveToFirst();
				while (!c.isAfterLast()) {
					result[i] = c.getString(c.getColumnIndex("titreFiche"));
					c.moveToNext();
					i++;
				}
				c.close();
				helper.close();
				return result;
				
	}
	public String[] getScoreTitlesForProtocol(int protocoleId){
		
		String stmt = TextBuilder.buildQuery(this, "SELECT titreScore FROM Scores s JOIN ProtocolesScores ps ON s.idScore = ps.idScore WHERE idProtocole = ",protocoleId);
		Cursor c = db.rawQuery(stmt, null);
		String[] result = new String[c.getCount()];
		int i=0;
		c.moveToFirst();
		while (!c.isAfterLast()) {
			result[i] = c.getString(c.getColumnIndex("titreScore"));
			c.moveToNext();
			i++;
		}
		c.close();
		helper.close();
		return result;}
	//retourne les titres de toutes les formules reliées à protocole id
	public String[] getFormulaTitles(int protocolId){
			
				String stmt = TextBuilder.buildQuery(this, "SELECT title FROM Formules f JOIN ProtocolesFormules pf ON f.id = pf.idFormule WHERE idProtocole = ",protocolId);
				Cursor c = db.rawQuery(stmt, null);
				String[] result = new String[c.getCount()];
				int i=0;
				c.moveToFirst();
				while (!c.isAfterLast()) {
					result[i] = c.getString(c.getColumnIndex("title"));
					c.moveToNext();
					i++;
				}
				c.close();
				helper.close();
				return result;
	}
	//retourne tout les nom des protocole qui sont dans ProtocolesProtocoles 
	//avec idProtocoleOuvert = protocolId
	public String[] getOpenProtocolNames(int protocolId){
			
				String stmt = TextBuilder.buildQuery(this, "SELECT nomProtocole FROM Protocoles p JOIN ProtocolesProtocoles pp ON p.idProtocole = pp.idProtocoleRef WHERE idProtocoleOuvert = ",protocolId);
				Cursor c = db.rawQuery(stmt, null);
				String[] result = new String[c.getCount()];
				int i=0;
				c.moveToFirst();
				while (!c.isAfterLast()) {
					result[i] = c.getString(c.getColumnIndex("nomProtocole"));
					c.moveToNext();
					i++;
				}
				c.close();
				helper.close();
				return result;
    }
	/**
	 * @return protocole
	 */
	public String getFormulaProtocol(int id) {

        String result = "";
        
        String statement = TextBuilder.buildQuery(this, "SELECT protocole FROM Formules WHERE id =",id);
        final Cursor c = db.rawQuery(statement, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            result = c.getString(c.getColumnIndex("protocole"));
            c.moveToNext();
        }
        c.close();
        helper.close();
        return result;
	}

	// retourne les numéros de garde liés à la specialité, triés par ordre
	public List<DutyNumber> getDutyNumbersForSpecialty(int specialtyId){
		List<DutyNumber> pList = new ArrayList<DutyNumber>();

		openDatabase();
		final String stmt="SELECT * FROM NumerosDeGarde WHERE specialiteLinked = "+specialtyId+" ORDER BY ordre";

		final Cursor c=db.rawQuery(stmt, null);

		c.moveToFirst();
		while(!c.isAfterLast()){
			pList.add(new DutyNumber
					(c.getInt(c.getColumnIndex("id")),
					c.getString(c.getColumnIndex("title")),
					c.getInt(c.getColumnIndex("specialiteLinked"))
					));
			c.moveToNext();
		}
		c.close();
		helper.close();
		return pList;
	}

	// marque la bd comme validée
	public void markValidated(){
		openDatabase();
		final String stmt="UPDATE Validation SET State = 1";
		// rawQuery only compiles the UPDATE. Moving the cursor is what makes it execute, so
		// moveToFirst must stay.
		final Cursor c = db.rawQuery(stmt, null);
		c.moveToFirst();
		c.close();
		helper.close();
	}
	
	/**
	 * Reads the state and closes the cursor before the helper. The Validation table is expected
	 * to hold at least one row.
	 */
	public int getValidationState(){
		openDatabase();
		final String stmt="SELECT * FROM Validation";
		final Cursor c = db.rawQuery(stmt, null);
		c.moveToFirst();
		final int state = c.getInt(c.getColumnIndex("State"));
		c.close();
		helper.close();
		return(state);
	}

	
	//recupère la version de la bd sauvegardée.
	public int getVersion(){
		int i = -1;
		openDatabase();
		final String stmt="SELECT id FROM Version";
		final Cursor c = db.rawQuery(stmt, null);
		c.moveToFirst();

		while(!c.isAfterLast()){
			i=c.getInt(c.getColumnIndex("id"));
			c.moveToNext();
		}

		c.close();
		helper.close();
		return(i);
	}

	/**
	 * Ajoute une ProtocoleInfo a la table AvisExterieursData
	 */
    public void insertExternalOpinion(ProtocoleInfo info){
    	openDatabase();
    	final String stmt="INSERT INTO AvisExterieursData "
    			+ "(id, specialite, nom, hopital, telephone) "
    			+ "VALUES (null, ?, ?, ?, ?)";
    	// Bound arguments: String.valueOf turns a null field into the text "null" rather than SQL
    	// NULL. Passing null for id lets SQLite assign the key.
    	final Cursor c=db.rawQuery(stmt, new String[]{String.valueOf(info.label), String.valueOf(info.name), String.valueOf(info.description), String.valueOf(info.code)});
		c.moveToFirst();
		c.close();
		// the caller's object takes the id of the row just added
		info.id = (int) DatabaseUtils.longForQuery(db, "SELECT last_insert_rowid()", null);
		helper.close();
    }

	/**
	 * Ajoute une specialité a la table SpecialiteMedicaleData
	 */
	public void insertSpecialty(ProtocoleInfo info){
    	openDatabase();
    	final String stmt="INSERT INTO SpecialiteMedicaleData "
    			+ "(id, specialite, nom, statut, telephone, bip) "
    			+ "VALUES (null, ?, ?, ?, ?, ?)";
    	// The description field fills the statut column, and position (the specialty id) fills specialite.
    	final Cursor c=db.rawQuery(stmt, new String[]{String.valueOf(info.position), String.valueOf(info.name), String.valueOf(info.description), String.valueOf(info.code), String.valueOf(info.count)});
		c.moveToFirst();
		c.close();
		// the caller's object takes the id of the row just added
		info.id = (int) DatabaseUtils.longForQuery(db, "SELECT last_insert_rowid()", null);
		helper.close();
    }

	/**
	 * Ajoute une specialité a la table NumerosDeGardeData
	 */
	public void insertDutyNumber(ProtocoleInfo info){
    	openDatabase();
    	final String stmt="INSERT INTO NumerosDeGardeData "
    			+ "(id, specialite, nom, statut, telephone, bip, idStatut) "
    			+ "VALUES (null, ?, ?, ?, ?, ?, ?)";
    	// label fills specialite and position (the status id) fills idStatut, as getDutyNumbers reads them back.
    	final Cursor c=db.rawQuery(stmt, new String[]{String.valueOf(info.label), String.valueOf(info.name), String.valueOf(info.description), String.valueOf(info.code), String.valueOf(info.count), String.valueOf(info.position)});
		c.moveToFirst();
		c.close();
		// the caller's object takes the id of the row just added
		info.id = (int) DatabaseUtils.longForQuery(db, "SELECT last_insert_rowid()", null);
		helper.close();
    }

	/**
	 * Retourne = un arraylist de tout les protocole info qui originent de numerosDeGardeData
	 */
	public List<ProtocoleInfo> getDutyNumbers(){
		List<ProtocoleInfo> pList = new ArrayList<ProtocoleInfo>();

		openDatabase();
		final String stmt="SELECT * FROM NumerosDeGardeData";

		final Cursor c=db.rawQuery(stmt, null);
		
		c.moveToFirst();
		while(!c.isAfterLast()){
			// Constructor arguments in order: id, nom, statut, specialite, bip, telephone, and an
			// id.
			pList.add(new ProtocoleInfo
					(c.getInt(c.getColumnIndex("id")),
					c.getString(c.getColumnIndex("nom")), 
					c.getString(c.getColumnIndex("statut")),
					c.getString(c.getColumnIndex("specialite")),
					c.getInt(c.getColumnIndex("bip")),
					c.getString(c.getColumnIndex("telephone")),
					c.getInt(c.getColumnIndex("idStatut"))

					));			
			c.moveToNext();
		}
		c.close();
		helper.close();
		return pList;
	}
	/**
	 * retourne = un arraylist de tout les protocolInfo qui originent de specialiteMedicaleData
	 */
	public List<ProtocoleInfo> getSpecialties(){
		List<ProtocoleInfo> pList = new ArrayList<ProtocoleInfo>();

		openDatabase();
		final String stmt="SELECT * FROM SpecialiteMedicaleData";

		final Cursor c=db.rawQuery(stmt, null);
		
		c.moveToFirst();
		while(!c.isAfterLast()){
			pList.add(new ProtocoleInfo
					(c.getInt(c.getColumnIndex("id")),
					c.getString(c.getColumnIndex("nom")), 
					c.getString(c.getColumnIndex("statut")),
					c.getString(c.getColumnIndex("specialite")),
					c.getInt(c.getColumnIndex("bip")),
					c.getString(c.getColumnIndex("telephone")),
					c.getInt(c.getColumnIndex("specialite"))

					));			
			c.moveToNext();
		}
		c.close();
		helper.close();
		return pList;
	}
	/**
	 * return une liste de protocole info qui originent de la table avisexterieurdata
	 */
	public List<ProtocoleInfo> getExternalOpinions(){
		List<ProtocoleInfo> pList = new ArrayList<ProtocoleInfo>();

		openDatabase();
		final String stmt="SELECT * FROM AvisExterieursData ORDER BY hopital";

		final Cursor c=db.rawQuery(stmt, null);
		
		c.moveToFirst();
		while(!c.isAfterLast()){
			// This table has no bip and no status, so -1 and 0 take their place. The hopital
			// column goes in the position that the other lists fill with statut.
			pList.add(new ProtocoleInfo
					(c.getInt(c.getColumnIndex("id")),
					c.getString(c.getColumnIndex("nom")), 
					c.getString(c.getColumnIndex("hopital")),
					c.getString(c.getColumnIndex("specialite")),
					-1,
					c.getString(c.getColumnIndex("telephone")),
					0
					));			
			c.moveToNext();
		}
		c.close();
		helper.close();
		return pList;
	}
	
	/**
	 * Opens the database file and keeps a readable database in {@link #db}.
	 * @return {@link DataAdapter}
	 */
    public DataAdapter openDatabase()
	{
		try
        {
			// Opens the file directly with CREATE_IF_NECESSARY, which creates an empty file if the
			// asset was never copied.
			helper.database = SQLiteDatabase.openDatabase(DatabaseHelper.dbPath+DatabaseHelper.DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
            // helper.close() closes the direct handle just opened, so only the framework's handle
            // in db stays in use.
            helper.close();
            db = helper.getReadableDatabase();
            Log.i("DataAdapter", "open >> succes");
            return this;
        }
        catch(SQLException e)
	     {
	    	 Log.i("DataAdapter", "open >>"+ e.toString());
	           throw e;
	     }


    }
		
}
