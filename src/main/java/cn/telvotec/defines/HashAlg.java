package cn.telvotec.defines;

/**
 * Digest algorithm of a hash result: the digests that SignAlg pairs with RSA and SM2.
 */
public enum HashAlg {
	TEID_ALG_SHA1,
	TEID_ALG_SM3
}
