package com.valbetor.quolib.fragment;

/**
 * The information tab of an A-share: the same sections as a Hong Kong stock's (news, notices,
 * company profile and financials), read for the A-share's asset id.
 */
public class AInformationFragment extends HkInformationFragment {
}
