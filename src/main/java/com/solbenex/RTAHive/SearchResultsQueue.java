/*
 * Plain data holder for six string properties. Each starts as "" and is exposed only through a
 * get/set pair that stores and returns the value unchanged, with no checks.
 */
package com.solbenex.RTAHive;

public class SearchResultsQueue {

    /***************************   Queue  Items  **********************************************************/
    private String RestaurantId = "";
    private String Customer = "";
    private String Phone = "";
    private String StartTime = "";
    private String Party = "";
    private String SeatType = "";


    /**
     * Setters store null as given, so a getter returns null only after null was set.
     */
    public void setRestaurantId(String RestaurantId){
        this.RestaurantId = RestaurantId;
    }
    public String getRestaurantId(){
        return this.RestaurantId;
    }
    
    public void setCustomer(String Customer){
        this.Customer = Customer;
    }
    public String getCustomer(){
        return this.Customer;
    }
    
    public void setStartTime(String StartTime){
        this.StartTime = StartTime;
    }
    public String getStartTime(){
        return this.StartTime;
    }

    
    public void setParty(String Party){
        this.Party = Party;
    }
    public String getParty(){
        return this.Party;
    }
    
    public void setSeatType(String SeatType){
        this.SeatType = SeatType;
    }
    public String getSeatType(){
        return this.SeatType;
    }    
    
    public void setPhone(String Phone){
        this.Phone = Phone;
    }
    public String getPhone(){
        return this.Phone;
    }
 
}
