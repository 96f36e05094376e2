package cn.telvotec.defines;

/**
 * Out-parameter of queryAbility: the card's ability data as read from the card. cardData stays
 * null until a callee fills it.
 */
public class AbilityInfo {
	public byte[] cardData = null;

	public AbilityInfo() {
		reset();
	}

	public void reset() {
		this.cardData = null;
	}
}
