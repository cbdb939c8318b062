/*
 * Wraps one inflated layout so that callers reach fifteen of its child views, and its
 * ContainerLayout root, through final typed fields instead of repeated lookups. Both inflate
 * overloads end in bind. bind searches the tree once, in a fixed order, and either passes every
 * view it found to the private constructor or throws an exception naming the first id it could not
 * find. Every field is set once in the constructor and never reassigned, so a binding stays tied
 * to the tree it was built from, and a new tree needs a fresh inflate or bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.prirero.gocab17.R;

import widget.CheckBoxView;
import app.ClapsView;
import widget.ContainerLayout;
import o.CountdownView;
import o.ControlsView;
import widget.QuestionCardView;
import widget.TabsLayout;
import widget.TopView;

public final class FragmentVirtualSessionBinding {
  @NonNull
  private final ContainerLayout rootView;

  @NonNull
  public final ContainerLayout bottomBar;

  @NonNull
  public final Button buttonSendQuestion;

  @NonNull
  public final CheckBoxView checkBoxAnonymous;

  @NonNull
  public final ClapsView clappingView;

  @NonNull
  public final CountdownView countdownTimerView;

  @NonNull
  public final QuestionCardView highlightedQuestionCard;

  @NonNull
  public final ContainerLayout interactiveContainer;

  @NonNull
  public final ControlsView livePlayerView;

  @NonNull
  public final TabsLayout tabLayout;

  @NonNull
  public final Button tapToUnmute;

  @NonNull
  public final EditText textInput;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TopView topOfView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView whoIsWatchingTv;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null; the constructor only stores the references.
   */
  private FragmentVirtualSessionBinding(@NonNull ContainerLayout rootView,
      @NonNull ContainerLayout bottomBar, @NonNull Button buttonSendQuestion,
      @NonNull CheckBoxView checkBoxAnonymous, @NonNull ClapsView clappingView,
      @NonNull CountdownView countdownTimerView, @NonNull QuestionCardView highlightedQuestionCard,
      @NonNull ContainerLayout interactiveContainer, @NonNull ControlsView livePlayerView,
      @NonNull TabsLayout tabLayout, @NonNull Button tapToUnmute, @NonNull EditText textInput,
      @NonNull Toolbar toolbar, @NonNull TopView topOfView, @NonNull ViewPager viewPager,
      @NonNull TextView whoIsWatchingTv) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.buttonSendQuestion = buttonSendQuestion;
    this.checkBoxAnonymous = checkBoxAnonymous;
    this.clappingView = clappingView;
    this.countdownTimerView = countdownTimerView;
    this.highlightedQuestionCard = highlightedQuestionCard;
    this.interactiveContainer = interactiveContainer;
    this.livePlayerView = livePlayerView;
    this.tabLayout = tabLayout;
    this.tapToUnmute = tapToUnmute;
    this.textInput = textInput;
    this.toolbar = toolbar;
    this.topOfView = topOfView;
    this.viewPager = viewPager;
    this.whoIsWatchingTv = whoIsWatchingTv;
  }

  @NonNull
  public ContainerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params generated by a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent, if given, supply layout params while the
    // inflater still returns the layout's own root rather than parent, and that root is what bind
    // needs.
    View root = inflater.inflate(2131624147, parent, false);
    // Attaching is done here instead, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualSessionBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // Leaving this block by break means a lookup failed, and falling through to the return means
    // all fifteen lookups succeeded, so the code after the block runs only on failure.
    missingId: {
      // Each step assigns id before its lookup, so when a null result breaks out, id still holds
      // the failing view's id; for example, if only tabLayout is absent, the eight earlier lookups
      // pass and the message names the tab_layout id.
      id = R.id.bottom_bar;
      // findViewById searches rootView itself and its whole subtree, so nesting depth does not
      // matter, and the result is cast to the declared type without any check.
      ContainerLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.button_send_question;
      Button buttonSendQuestion = rootView.findViewById(id);
      if (buttonSendQuestion == null) {
        break missingId;
      }

      id = R.id.check_box_anonymous;
      CheckBoxView checkBoxAnonymous = rootView.findViewById(id);
      if (checkBoxAnonymous == null) {
        break missingId;
      }

      id = R.id.clapping_view;
      ClapsView clappingView = rootView.findViewById(id);
      if (clappingView == null) {
        break missingId;
      }

      id = R.id.countdown_timer_view;
      CountdownView countdownTimerView = rootView.findViewById(id);
      if (countdownTimerView == null) {
        break missingId;
      }

      id = R.id.highlighted_question_card;
      QuestionCardView highlightedQuestionCard = rootView.findViewById(id);
      if (highlightedQuestionCard == null) {
        break missingId;
      }

      id = R.id.interactive_container;
      ContainerLayout interactiveContainer = rootView.findViewById(id);
      if (interactiveContainer == null) {
        break missingId;
      }

      id = R.id.live_player_view;
      ControlsView livePlayerView = rootView.findViewById(id);
      if (livePlayerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabsLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tap_to_unmute;
      Button tapToUnmute = rootView.findViewById(id);
      if (tapToUnmute == null) {
        break missingId;
      }

      id = R.id.text_input;
      EditText textInput = rootView.findViewById(id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_of_view;
      TopView topOfView = rootView.findViewById(id);
      if (topOfView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.who_is_watching_tv;
      TextView whoIsWatchingTv = rootView.findViewById(id);
      if (whoIsWatchingTv == null) {
        break missingId;
      }

      // The root cast is unchecked, so a layout whose root is not a ContainerLayout fails with
      // ClassCastException after all lookups pass, not with the missing-view error.
      return new FragmentVirtualSessionBinding((ContainerLayout) rootView, bottomBar, buttonSendQuestion,
          checkBoxAnonymous, clappingView, countdownTimerView, highlightedQuestionCard,
          interactiveContainer, livePlayerView, tabLayout, tapToUnmute, textInput, toolbar,
          topOfView, viewPager, whoIsWatchingTv);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name, so the
    // message names the view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
