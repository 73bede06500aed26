/*
 * Keeps one lazily created instance of each map scene and hands it out on demand. Most getters
 * create under one shared lock with a second null check, so concurrent first calls make a single
 * instance; getCacheView creates without taking the lock. releaseViews clears the build queue and
 * then resets and reinitialises only the city scenes already built. onWindowShow closes popups
 * only on city scenes that already exist.
 */
package app.battle.line;

import game.view.building.LegionCapitalScene;
import game.view.building.LegionSuburbsScene;
import app.building.panel.BuildQueueManager;

public class ScreenManager {
    public BattlefieldScene infoView;
    public LegionCapitalScene effectsView;
    public LegionSuburbsScene cacheView;
    public MapView menuView;
    public MapBackground scene;
    public CityView cityView;

    /**
     * One monitor shared by the locking getters, so creating one scene blocks the creation of the
     * others.
     */
    public Object lock = new Object();

    public void clearInfoView() {
        // The next getInfoView call builds a fresh scene.
        this.infoView = null;
    }

    public BattlefieldScene getInfoView() {
        if (this.infoView == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a scene.
            synchronized (this.lock) {
                if (this.infoView == null) {
                    this.infoView = new BattlefieldScene();
                }
            }
        }
        return this.infoView;
    }

    public LegionCapitalScene getEffectsView() {
        if (this.effectsView == null) {
            synchronized (this.lock) {
                if (this.effectsView == null) {
                    this.effectsView = new LegionCapitalScene();
                }
            }
        }
        return this.effectsView;
    }

    public LegionSuburbsScene getCacheView() {
        if (this.cacheView == null) {
            this.cacheView = new LegionSuburbsScene();
        }
        return this.cacheView;
    }

    public MapView getMenuView() {
        if (this.menuView == null) {
            synchronized (this.lock) {
                if (this.menuView == null) {
                    this.menuView = new MapView();
                }
            }
        }
        return this.menuView;
    }

    public MapBackground getScene() {
        if (this.scene == null) {
            synchronized (this.lock) {
                if (this.scene == null) {
                    this.scene = new MapBackground();
                }
            }
        }
        return this.scene;
    }

    public CityView getCityView() {
        if (this.cityView == null) {
            synchronized (this.lock) {
                if (this.cityView == null) {
                    this.cityView = new CityView();
                }
            }
        }
        return this.cityView;
    }

    /**
     * Readies both city scenes, creating them when the game's first entry comes before either.
     */
    public void refreshViews() {
        getScene().requestRedraw();
        getCityView().requestRedraw();
    }

    /**
     * A window opens over the scenes: the building menus of the city scenes close.
     */
    public void onWindowShow() {
        if (scene != null) {
            scene.hidePopup();
        }
        if (cityView != null) {
            cityView.hidePopup();
        }
    }

    public void releaseViews() {
        // The build queue is cleared even when neither scene exists.
        BuildQueueManager.getInstance().clear();
        // Checks the fields rather than calling the getters, so releasing never creates a scene.
        if (scene != null) {
            getScene().reset();
            getScene().initTarget();
        }
        if (cityView != null) {
            getCityView().reset();
            getCityView().initMenu();
        }
    }

}
