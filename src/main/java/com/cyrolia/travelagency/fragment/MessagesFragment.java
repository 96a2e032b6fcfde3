/*
 * Shows a messages screen with four tab-like text views that swap a child fragment inside the
 * main_content container. The layout is inflated and wired once, and the four child fragments are
 * created once in initView, so switching tabs reuses the same instances. A click restyles all four
 * tabs, giving the tapped one the selected drawable and white text and the rest the unselected
 * look and grey text. It then replaces the container's fragment through the child fragment
 * manager, starting with the guest intention page.
 */
package com.cyrolia.travelagency.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;

public class MessagesFragment extends MainFr implements View.OnClickListener {
    /**
     * Cached root view, kept across onCreateView calls so the layout is inflated and its listeners
     * are set only once per fragment instance.
     */
    private View curView;
    private TextView guestIntention, reservationForm, travelMessage, systemNotice;
    /**
     * Built once in initView and reused; each tab click only changes which of these is attached to
     * main_content.
     */
    private GuestIntentionFragment guestIntentionFragment;
    private ReservationFormFragment reservationFormFragment;
    private TravelMessageFragment travelMessageFragment;
    private SystemNoticeFragment systemNoticeFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A later onCreateView returns the cached view without inflating again, so the text views
        // and click listeners from initView stay in place.
        if (curView == null) {
            // With a non-null root, the two-argument inflate attaches the layout to topContentView
            // and returns that root, so curView is then topContentView itself.
            curView = inflater.inflate(R.layout.fragment_messages, topContentView);
            initView(curView);
        }
        return curView;
    }

    private void initView(View view) {
        topTitleTxt.setVisibility(View.VISIBLE);
        topTitleTxt.setText(R.string.bottom_msg);

        guestIntention = (TextView) view.findViewById(R.id.guestIntention);
        reservationForm = (TextView) view.findViewById(R.id.reservationForm);
        travelMessage = (TextView) view.findViewById(R.id.travelMessage);
        systemNotice = (TextView) view.findViewById(R.id.systemNotice);

        guestIntentionFragment = new GuestIntentionFragment();
        reservationFormFragment = new ReservationFormFragment();
        travelMessageFragment = new TravelMessageFragment();
        systemNoticeFragment = new SystemNoticeFragment();

        guestIntention.setOnClickListener(this);
        reservationForm.setOnClickListener(this);
        travelMessage.setOnClickListener(this);
        systemNotice.setOnClickListener(this);

        // Shows the guest intention page first; its tab's selected look is not set here and
        // changes only on a click.
        getFragment(guestIntentionFragment);
    }

    @Override
    public void onClick(View view) {
        // Every case sets all four tabs, so exactly one ends up with a selected drawable and white
        // text. The end tabs use their own left and right drawables, the middle two use the line
        // drawables; e.g. tapping travelMessage gives it input_line_s while systemNotice gets
        // input_right_n.
        switch (view.getId()) {
            case R.id.guestIntention:
                guestIntention.setBackgroundResource(R.drawable.input_left_s);
                reservationForm.setBackgroundResource(R.drawable.input_line_n);
                travelMessage.setBackgroundResource(R.drawable.input_line_n);
                systemNotice.setBackgroundResource(R.drawable.input_right_n);

                guestIntention.setTextColor(getContext().getResources().getColor(R.color.white));
                reservationForm.setTextColor(getContext().getResources().getColor(R.color.app_grey_text_color));
                travelMessage.setTextColor(getContext().getResources().getColor(R.color.app_grey_text_color));
                systemNotice.setTextColor(getContext().getResources().getColor(R.color.app_grey_text_color));
                getFragment(guestIntentionFragment);
                break;
            case R.id.reservationForm:
                guestIntention.setBackgroundResource(R.drawable.input_left_n);
                reservationForm.setBackgroundResource(R.drawable.input_line_s);
                travelMessage.setBackgroundResource(R.drawable.input_line_n);
                systemNotice.setBackgroundResource(R.drawable.input_right_n);

                guestIntention.setTextColor(getContext().getResources().getColor(R.color.app_grey_text_color));
                reservationForm.setTextColor(getContext().getResources().getColor(R.color.white));
                travelMessage.setTextColor(getContext().getResources().getColor(R.color.app_grey_text_color));
                systemNotice.setTextColor(getContext().getResources().getColor(R.color.app_grey_text_color));
                getFragment(reservationFormFragment);
                break;
            case R.id.travelMessage:
                guestIntention.setBackgroundResource(R.drawable.input_left_n);
                reservationForm.setBackgroundResource(R.drawable.input_line_n);
                travelMessage.setBackgroundResource(R.drawable.input_line_s);
                systemNotice.setBackgroundResource(R.drawable.input_right_n);

                guestIntention.setTextColor(getContext().getResources().getColor(R.color.app_grey_text_color));
                reservationForm.setTextColor(getContext().getResources().getColor(R.color.app_grey_text_color));
                travelMessage.setTextColor(getContext().getResources().getColor(R.color.white));
                systemNotice.setTextColor(getContext().getResources().getColor(R.color.app_grey_text_color));
                getFragment(travelMessageFragment);
                break;
            case R.id.systemNotice:
                guestIntention.setBackgroundResource(R.drawable.input_left_n);
                reservationForm.setBackgroundResource(R.drawable.input_line_n);
                travelMessage.setBackgroundResource(R.drawable.input_line_n);
                systemNotice.setBackgroundResource(R.drawable.input_right_s);

                guestIntention.setTextColor(getContext().getResources().getColor(R.color.app_grey_text_color));
                reservationForm.setTextColor(getContext().getResources().getColor(R.color.app_grey_text_color));
                travelMessage.setTextColor(getContext().getResources().getColor(R.color.app_grey_text_color));
                systemNotice.setTextColor(getContext().getResources().getColor(R.color.white));
                getFragment(systemNoticeFragment);
                break;
            // Only the four tabs register this listener, so this branch leaves the styling and the
            // shown fragment unchanged.
            default:
                break;
        }
    }

    /**
     * replace removes whatever fragment sits in main_content and adds this one. commit is
     * asynchronous, so the swap runs on a later main-thread pass. Despite its name, the method
     * returns nothing.
     */
    public void getFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
    }

}
