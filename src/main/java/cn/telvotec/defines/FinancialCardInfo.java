/*
 * Holds a validity flag and a card type, which start as false and TYPE_UNKNOWN and return to them
 * on reset.
 */
package cn.telvotec.defines;

public class FinancialCardInfo {
	
	private boolean valid = false;
	private CardType cardType = CardType.TYPE_UNKNOWN;
	
	public FinancialCardInfo() {
		reset();
	}
	
	public void reset(){
		this.valid = false;
		this.cardType = CardType.TYPE_UNKNOWN;
	}

	/**
	 * Each constant carries a fixed int from 1 to 5 returned by getValue. For example,
	 * TYPE_CREDIT_CARD gives 2 and TYPE_UNKNOWN gives 5.
	 */
	public enum CardType {
		TYPE_DEBIT_CARD(1), 
		TYPE_CREDIT_CARD(2), 
		TYPE_SEMI_CREDIT_CARD(3), 
		TYPE_CASH_CARD(4), 
		TYPE_UNKNOWN(5);
		
		private int value;

		private CardType(int value) {
			this.value = value;
		}

		public final int getValue() {
			return value;
		}
	}

}
