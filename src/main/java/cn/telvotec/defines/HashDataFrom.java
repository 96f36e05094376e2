package cn.telvotec.defines;

/**
 * Where sign_hash takes the data to sign from. DEFAULT: the hash is sent afterwards with transmit.
 */
public enum HashDataFrom {
	DEFAULT
}
