/*
 * Holds application-wide state as public static fields with no methods, so every class in the
 * program reads and writes the same values directly, and they last as long as the loaded class. A
 * value set in one place is seen everywhere else, and nothing here resets it, so later work sees
 * whatever the last writer left. The fixed-size String and int arrays all have 47 slots, indexed 0
 * to 46, while the lists grow as needed.
 */
package com.solbenex.RTAHive.library;

import java.util.ArrayList;
import java.util.List;

public class Globals {

	/**
	 * Each list starts empty rather than null, so callers can add to it or read its size without
	 * creating it first.
	 */
	public static List<String> GVnchallenge = new ArrayList<String>();
	public static List<String> GVnprize = new ArrayList<String>();
	public static List<String> GVnpurchase = new ArrayList<String>();
	public static List<String> GVnRecurso = new ArrayList<String>();

	
	/**
	 * String fields without an initializer start as null; only the fields given "" further down
	 * start empty, so readers must handle null until some code assigns them.
	 */
	public static String GVuserid;
	public static String GVpassword;
	public static String GVppassword;
	public static String GVstudentid;
	public static String GVchallengeid;
	public static String GVChallengeName;
	public static String GVchallengeTestType;
	public static String GVgrade;
	public static String GVsubject;
	public static String GVdate;
	public static String GVenddate;
	public static String GVdescription;
	public static String GVpurchasesproductgoal;
	public static String GVpurchasesprice;
	public static String GVpurchasesdate;
	public static String GVpurchasesdescription;
	public static String GVpurchasesitemid;
	public static String GVpurchasesitemimage;
	public static String GVpurchasespriced;
	public static String GVdinero;
	public static String GVstoreitemid;
	public static String GVstoreitemimage;
	public static String GVstorepriced;
	public static String GVstoredescription;
	public static String GVstoreprice;
	public static String GVstorecummulative;
	public static String GVstoreproductgoal;
	public static String GVnumquestions;
	public static String GVstudentstrys;
	public static String GVnooftrys;
	public static String GVaveragetime;
	public static String GVaveragescore;
	public static String GVreward;
	public static String GVhelp;
	public static String GVHelp;
	public static String GVHelpImg;
	public static String GVisell;
	public static String GVellhelp;
	public static String GVresp;
	public static String GVscramble;
	public static String GVshowanswer;
	public static String GVparentemail;
	public static String GVparentcell;
	public static String GVparentcarrier;
	public static String GVmaxnooftrys;
	public static String GVallowreview;
	public static String GVtest;
	public static String GVtesttype;
	public static String GVmaxscore;
	public static String GVthisisareview;
	public static String GVdatabase;
	public static String GVlicense;
	public static String GVnotifyemail;
	public static String GVnotifycell;
	public static String GVnotify;
	/**
	 * Starts false, as does GVposted further down, because neither has an initializer.
	 */
	public static boolean GVsalir;
	public static String GVtime;
	public static String GVStudentisELL;
	public static String GVttype;
	public static String GVadentro = "";
	public static String GVFromWhere = "";
	public static String GVanswer;
	public static boolean GVposted;
	public static String GVsession;
	public static String GVTEKS;
	/**
	 * Sized 47 like the per-question arrays below, so an index from 0 to 46 that is valid for
	 * those is valid here too; every element starts null.
	 */
	public static String[] GVlistenerFoto = new String[47];
	public static String GVlistenerFotoCurrent;
	public static String GVOneCharOperacion;
	public static String GVTwoCharOperacion;
	public static int GVchallengeMaxNumOfTrys = 0;
	public static String GVstatus;
	public static String GVELL;
	public static String GVELLImg;
	public static String GVtextodelarchivo;
	public static boolean alreadyScored = false;

	/**
	 * Both start at 0 as uninitialized static ints.
	 */
	public static int ivar1;
	public static int ivar2;

	/**
	 * Ten int slots, all 0 at start; an index of 10 or more throws ArrayIndexOutOfBoundsException.
	 */
	public static int[] myarray1 = new int[10];

	// Strings para receptor
	public static String[] currentQuestionId = new String[47];// 0 al 46 = 47
	public static String[] pregunta1 = new String[47];
	public static String[] preguntag = new String[47];
	public static String[] pregunta2 = new String[47];
	public static String[] SPpregunta1 = new String[47];
	public static String[] SPpreguntag = new String[47];
	public static String[] SPpregunta2 = new String[47];
	public static String[] teks = new String[47];
	public static String[] category = new String[47];
	public static String[] readiness = new String[47];
	public static String[] respuesta = new String[47];
	public static String[] mirespuesta = new String[47];
	public static String[] mirespuesta_espejo = new String[47];
	/**
	 * The int arrays start zero-filled, so each slot reads 0 until written, unlike the String
	 * arrays, whose slots read null.
	 */
	public static int[] correcta = new int[47];
	public static int[] trycounter = new int[47];
	public static String[] QA = new String[47];
	public static String[] QB = new String[47];
	public static String[] QC = new String[47];
	public static String[] QD = new String[47];
	public static String[] QAImg = new String[47];
	public static String[] QBImg = new String[47];
	public static String[] QCImg = new String[47];
	public static String[] QDImg = new String[47];
	public static String[] QHelp = new String[47];
	public static String[] QHelpImg = new String[47];
	public static String[] QELL = new String[47];
	public static String[] QELLImg = new String[47];
	public static String[] SA = new String[47];
	public static String[] SB = new String[47];
	public static String[] SC = new String[47];
	public static String[] SD = new String[47];
	public static String[] SIA = new String[47];
	public static String[] SIB = new String[47];
	public static String[] SIC = new String[47];
	public static String[] SID = new String[47];
	public static String[] Rsc1 = new String[47];
	public static String[] Rsc2 = new String[47];

	/**
	 * Starts at 0; the arrays above stay at length 47 whatever value it holds.
	 */
	public static int totalQuestions;
	/**
	 * Initialized to 1, not the int default of 0.
	 */
	public static int apuntale=1;
	
	/**
	 * These, and the two GRsc fields below, start as empty strings, so reading one before it is
	 * assigned yields "" rather than null.
	 */
	public static String GVPreguntaA = "";
	public static String GVPreguntaB = "";
	public static String GVPreguntaC = "";
	public static String GVPreguntaD = "";
	public static String GVImagePregunta = "";
	public static String GVSA = "";
	public static String GVSB = "";
	public static String GVSC = "";
	public static String GVSD = "";
	public static String GVSIA = "";
	public static String GVSIB = "";
	public static String GVSIC = "";
	public static String GVSID = "";
	
	public static String GRsc1 = "";
	public static String GRsc2 = "";

	
	public static String vgrade;
	public static String vsubject;
	/**
	 * The counts start at 0 and the flag at false, from the field defaults.
	 */
	public static int GVcuantoschallenges;
	public static int supuestas;
	public static boolean GVallQuestionsAnswered;

}
