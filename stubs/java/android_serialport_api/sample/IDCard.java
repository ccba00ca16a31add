/*
 * Stand-in for android_serialport_api.sample.IDCard, the second-generation ID-card data bean of the ZAZ
 * terminal sample code, which cannot be had: the fields ZAZ_api's user database keeps (see com.db.UserDatabase).
 */
package android_serialport_api.sample;

public class IDCard {
	public String name;
	public String sex;
	public String nation;
	public String birthday;
	public String sa;
	public String cardnumber;
	public String idcardsq;
	public String datestart;
	public String datestop;
	public String address;
	public String telephone;
}
