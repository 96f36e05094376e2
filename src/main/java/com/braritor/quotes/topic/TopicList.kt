/*
 * A list of TopicSubList entries, each one a list of strings.
 */
package com.braritor.quotes.topic

import java.util.ArrayList

class TopicList : ArrayList<TopicSubList>()
