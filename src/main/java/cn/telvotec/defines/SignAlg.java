package cn.telvotec.defines;

/**
 * Digest/signature pair chosen for sign_hash. TEID_ALG_AUTO lets the card pick its own.
 */
public enum SignAlg {
	TEID_ALG_AUTO,
	TEID_ALG_SHA1_WITH_RSA,
	TEID_ALG_SM3_WITH_SM2
}
