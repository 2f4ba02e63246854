/*
 * Plain data holder for list rows, with three separate groups of string properties: challenge,
 * store item and purchase. Each field starts as "" and is read and written only through a get/set
 * pair, with no checks or conversions. PurchasesActivity fills only the purchase group, from the
 * seven '%'-separated fields of each record, so the other groups keep "" in its rows.
 */
package com.solbenex.RTAHive;

public class SearchResults {

    /***************************   Challenge  Items  **********************************************************/
    private String ChallengeId = "";
    /**
     * Every challenge property is a String with no parsing or checks, so any conversion to numbers
     * or booleans falls to the caller.
     */
    private String ChallengeName = "";
    private String ChallengeType = "";
    private String ChallengeDate = "";
    private String ChallengeStartDate = "";
    private String ChallengeEndDate = "";
    private String ChallengeActive = "";
    private String ChallengeTime = "";
    private String ChallengeClassId = "";
    private String ChallengeMaxNoOfTrys = "";
    private String ChallengeNumQuestions = "";
    private String ChallengeReward = "";
    private String ChallengeDiasLeft = "";
    private String ChallengeAbortable = "";
    private String ChallengeTestType = "";
    private String ChallengeHelp = "";
    private String ChallengeELLHelp = "";
    private String ChallengeScramble = "";
    private String ChallengeAllowReview = "";
    private String ChallengeSubject = "";

    /**
     * Each setter stores the given reference as it is. Passing null makes the matching getter
     * return null instead of the "" default.
     */
    public void setChallengeId(String ChallengeId){
        this.ChallengeId = ChallengeId;
    }
    public String getChallengeId(){
        return this.ChallengeId;
    }
    
    public void setChallengeName(String ChallengeName){
        this.ChallengeName = ChallengeName;
    }
    public String getChallengeName(){
        return this.ChallengeName;
    }
    
    public void setChallengeType(String ChallengeType){
        this.ChallengeType = ChallengeType;
    }
    public String getChallengeType(){
        return this.ChallengeType;
    }
    
    public void setChallengeDate(String ChallengeDate){
        this.ChallengeDate = ChallengeDate;
    }
    public String getChallengeDate(){
        return this.ChallengeDate;
    }
    
    public void setChallengeStartDate(String ChallengeStartDate){
        this.ChallengeStartDate = ChallengeStartDate;
    }
    public String getChallengeStartDate(){
        return this.ChallengeStartDate;
    }
    
    public void setChallengeEndDate(String ChallengeEndDate){
        this.ChallengeEndDate = ChallengeEndDate;
    }
    public String getChallengeEndDate(){
        return this.ChallengeEndDate;
    }
    
    public void setChallengeActive(String ChallengeActive){
        this.ChallengeActive = ChallengeActive;
    }
    public String getChallengeActive(){
        return this.ChallengeActive;
    }
    
    public void setChallengeTime(String ChallengeTime){
        this.ChallengeTime = ChallengeTime;
    }
    public String getChallengeTime(){
        return this.ChallengeTime;
    }
    
    public void setChallengeClassId(String ChallengeClassId){
        this.ChallengeClassId = ChallengeClassId;
    }
    public String getChallengeClassId(){
        return this.ChallengeClassId;
    }
    
    public void setChallengeMaxNoOfTrys(String ChallengeMaxNoOfTrys){
        this.ChallengeMaxNoOfTrys = ChallengeMaxNoOfTrys;
    }
    public String getChallengeMaxNoOfTrys(){
        return this.ChallengeMaxNoOfTrys;
    }
    
    public void setChallengeNumQuestions(String ChallengeNumQuestions){
        this.ChallengeNumQuestions = ChallengeNumQuestions;
    }
    public String getChallengeNumQuestions(){
        return this.ChallengeNumQuestions;
    }
    
    public void setChallengeReward(String ChallengeReward){
        this.ChallengeReward = ChallengeReward;
    }
    public String getChallengeReward(){
        return this.ChallengeReward;
    }
    
    public void setChallengeDiasLeft(String ChallengeDiasLeft){
        this.ChallengeDiasLeft = ChallengeDiasLeft;
    }
    public String getChallengeDiasLeft(){
        return this.ChallengeDiasLeft;
    }
    
    public void setChallengeAbortable(String ChallengeAbortable){
        this.ChallengeAbortable = ChallengeAbortable;
    }
    public String getChallengeAbortable(){
        return this.ChallengeAbortable;
    }
    
    public void setChallengeTestType(String ChallengeTestType){
        this.ChallengeTestType = ChallengeTestType;
    }
    public String getChallengeTestType(){
        return this.ChallengeTestType;
    }
    
    public void setChallengeHelp(String ChallengeHelp){
        this.ChallengeHelp = ChallengeHelp;
    }
    public String getChallengeHelp(){
        return this.ChallengeHelp;
    }
    
    public void setChallengeELLHelp(String ChallengeELLHelp){
        this.ChallengeELLHelp = ChallengeELLHelp;
    }
    public String getChallengeELLHelp(){
        return this.ChallengeELLHelp;
    }
    
    public void setChallengeScramble(String ChallengeScramble){
        this.ChallengeScramble = ChallengeScramble;
    }
    public String getChallengeScramble(){
        return this.ChallengeScramble;
    }
    
    public void setChallengeAllowReview(String ChallengeAllowReview){
        this.ChallengeAllowReview = ChallengeAllowReview;
    }
    public String getChallengeAllowReview(){
        return this.ChallengeAllowReview;
    }
    
    public void setChallengeSubject(String ChallengeSubject){
        this.ChallengeSubject = ChallengeSubject;
    }
    public String getChallengeSubject(){
        return this.ChallengeSubject;
    }

    
    
    /***************************   Store  Items  **********************************************************/ 
  
    private String StoreItemId = "";
    /**
     * Store-item group, kept separate from the purchase group below even where the names match;
     * setting one never touches the other.
     */
    private String StoreProductGoal = "";
    private String StoreDescription = "";
    private String StoreItemImage = "";
    private String StorePrice = "";
    private String StoreCummulative = "";

    
    public void setStoreItemId(String StoreItemId){
        this.StoreItemId = StoreItemId;
    }
    public String getStoreItemId(){
        return this.StoreItemId;
    }

    public void setStoreProductGoal(String StoreProductGoal){
        this.StoreProductGoal = StoreProductGoal;
    }
    public String getStoreProductGoal(){
        return this.StoreProductGoal;
    }
    
    public void setStoreDescription(String StoreDescription){
        this.StoreDescription = StoreDescription;
    }
    public String getStoreDescription(){
        return this.StoreDescription;
    }
    
    public void setStoreItemImage(String StoreItemImage){
        this.StoreItemImage = StoreItemImage;
    }
    public String getStoreItemImage(){
        return this.StoreItemImage;
    }
    
    public void setStorePrice(String StorePrice){
        this.StorePrice = StorePrice;
    }
    public String getStorePrice(){
        return this.StorePrice;
    }
    
    public void setStoreCummulative(String StoreCummulative){
        this.StoreCummulative = StoreCummulative;
    }
    public String getStoreCummulative(){
        return this.StoreCummulative;
    }

    
    
    /***************************   Purchases  Items  **********************************************************/ 
  
    private String PurchasesItemId = "";
    /**
     * Purchase group. PurchasesActivity.GetSearchResults fills it from split fields 0 to 6, in the
     * order declared here.
     */
    private String PurchasesProductGoal = "";
    private String PurchasesDescription = "";
    private String PurchasesItemImage = "";
    /**
     * This field, Price and Priced stay "" for the "No purchases yet" row, which sets only the
     * first four.
     */
    private String PurchasesDate = "";
    private String PurchasesPrice = "";
    private String PurchasesPriced = "";

    
    /**
     * PurchasesActivity's item click copies this and the six purchase properties below into
     * matching Globals fields.
     */
    public void setPurchasesItemId(String PurchasesItemId){
        this.PurchasesItemId = PurchasesItemId;
    }
    public String getPurchasesItemId(){
        return this.PurchasesItemId;
    }

    /**
     * MiCustomBaseAdapter shows a row as a goal when this equals "G", and as a prize for any other
     * value, "" included.
     */
    public void setPurchasesProductGoal(String PurchasesProductGoal){
        this.PurchasesProductGoal = PurchasesProductGoal;
    }
    public String getPurchasesProductGoal(){
        return this.PurchasesProductGoal;
    }
    
    public void setPurchasesDescription(String PurchasesDescription){
        this.PurchasesDescription = PurchasesDescription;
    }
    public String getPurchasesDescription(){
        return this.PurchasesDescription;
    }
    
    /**
     * Holds an image file name. The adapter uses the part before the first '.' as a drawable name,
     * so "pencil.png" maps to the drawable "pencil".
     */
    public void setPurchasesItemImage(String PurchasesItemImage){
        this.PurchasesItemImage = PurchasesItemImage;
    }
    public String getPurchasesItemImage(){
        return this.PurchasesItemImage;
    }
    
    public void setPurchasesDate(String PurchasesDate){
        this.PurchasesDate = PurchasesDate;
    }
    public String getPurchasesDate(){
        return this.PurchasesDate;
    }
    
    public void setPurchasesPrice(String PurchasesPrice){
        this.PurchasesPrice = PurchasesPrice;
    }
    public String getPurchasesPrice(){
        return this.PurchasesPrice;
    }
    
    /**
     * Displayed only on goal rows; prize rows clear its text view.
     */
    public void setPurchasesPriced(String PurchasesPriced){
        this.PurchasesPriced = PurchasesPriced;
    }
    public String getPurchasesPriced(){
        return this.PurchasesPriced;
    }

}
