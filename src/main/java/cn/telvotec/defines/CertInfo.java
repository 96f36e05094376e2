/*
 * Collects certificate fields as strings, and all of them are empty after construction or reset.
 * Every field has a setter. Only name, issuer and serial also have getters, so the other seven
 * values can be written here but not read back.
 */
package cn.telvotec.defines;

public class CertInfo {

	private String name = "";
	private String issuer = "";
	private String subject = "";
	private String serial = "";
	private String notBefore = "";
	private String notAfter = "";
	private String publicKey = "";
	private String keyUsage = "";
	private String extensions = "";
	private String signature = "";
	
	public CertInfo() {
		reset();
	}
	
	/**
	 * Sets all ten fields back to the empty string. One instance can then be filled again without
	 * keeping values from an earlier fill, and no field is ever left null by this method.
	 */
	public void reset() {
		
		this.name = "";
		this.issuer = "";
		this.subject = "";
		this.serial = "";
		this.notBefore = "";
		this.notAfter = "";
		this.publicKey = "";
		this.keyUsage = "";
		this.extensions = "";
		this.signature = "";
		
	}
	
	/**
	 * No getter exists for subject, unlike name, issuer and serial.
	 */
	public void setSubject(String subject){
		this.subject = subject;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setNotBefore(String notBefore){
		this.notBefore = notBefore;
	}
	
	public void setNotAfter(String notAfter){
		this.notAfter = notAfter;
	}
	
	public void setPublicKey(String publicKey){
		this.publicKey = publicKey;
	}
	
	public void setKeyUsage(String keyUsage){
		this.keyUsage = keyUsage;
	}
	
	public void setExtensions(String extensions){
		this.extensions = extensions;
	}
	
	public void setSignature(String signature){
		this.signature = signature;
	}
}
