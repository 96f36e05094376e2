package com.valbetor.android.valbetor.main.adviser.root.activity;

/**
 * A fan's own question with its answers, opened from the fan's question list by
 * "extra_question_id". The same screen as NewbieSquareQADetailActivity, where the asker can mark
 * an answer as satisfying or not.
 */
public class FansQADetailActivity extends NewbieSquareQADetailActivity {
}
