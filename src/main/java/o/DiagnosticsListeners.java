package o;

import android.view.View;
import android.widget.CompoundButton;

import app.MainApplication;

/*
 * The listeners of the diagnostics screen's rows and switches, written from DiagnosticsPresenter's
 * setupView, each calling the presenter's member that its row or switch names.
 */

/** The events row: closes diagnostics and shows the event list. */
final class ModulesClickListener implements View.OnClickListener {
    private final DiagnosticsPresenter presenter;

    ModulesClickListener(DiagnosticsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.closeDiagnostics();
    }
}

/** The flush-web-views row: releases the pooled web views. */
final class ClassesClickListener implements View.OnClickListener {
    ClassesClickListener(DiagnosticsPresenter presenter) {
    }

    @Override
    public void onClick(View v) {
        WebViewCache.getINSTANCE().releaseAll();
    }
}

/** The app logs, app lock and debug switches: stored, applied at the next start. */
final class AppLogsCheckListener extends RestartPreferenceListener {
    AppLogsCheckListener(DiagnosticsPresenter presenter, MainApplication app) {
        super(presenter, app);
    }
}

final class AppLockCheckListener extends RestartPreferenceListener {
    AppLockCheckListener(DiagnosticsPresenter presenter, MainApplication app) {
        super(presenter, app);
    }
}

final class DebugCheckListener extends RestartPreferenceListener {
    DebugCheckListener(DiagnosticsPresenter presenter, MainApplication app) {
        super(presenter, app);
    }
}

class RestartPreferenceListener implements CompoundButton.OnCheckedChangeListener {
    private final DiagnosticsPresenter presenter;
    private final MainApplication app;

    RestartPreferenceListener(DiagnosticsPresenter presenter, MainApplication app) {
        this.presenter = presenter;
        this.app = app;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        presenter.persistRestartPreference(app, checked);
    }
}

/** The admin mode switch. */
final class AdminModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final MainApplication app;

    AdminModeCheckListener(MainApplication app) {
        this.app = app;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        DiagnosticsPresenter.persistOption(app, checked);
    }
}

/** The open settings row: the system's settings page of the app. */
final class OpenSettingsClickListener implements View.OnClickListener {
    private final DiagnosticsPresenter presenter;
    private final MainApplication app;

    OpenSettingsClickListener(DiagnosticsPresenter presenter, MainApplication app) {
        this.presenter = presenter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        presenter.openAppSettings(app);
    }
}

/** The data-source override switch: on asks for the address, off clears it. */
final class DsOverrideCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final DiagnosticsPresenter presenter;
    private final MainApplication app;

    DsOverrideCheckListener(DiagnosticsPresenter presenter, MainApplication app) {
        this.presenter = presenter;
        this.app = app;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        presenter.setDsOverride(app, checked);
    }
}
