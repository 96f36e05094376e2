/*
 * An ArrayList of strings under its own type name, adding no members.
 */
package com.braritor.quotes.topic

import java.util.ArrayList

class TopicSubList : ArrayList<String>() {

}
