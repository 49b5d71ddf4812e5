package com.allanex.hvitamin.android;

import android.content.res.AssetManager;

import app.core.diary.data.EntryRepository;
import com.allanex.hvitamin.android.realm.RealmConfigProvider;
import com.allanex.hvitamin.android.storage.AppSettings;

import io.realm.Realm;

/**
 * Az alkalmazás gyökér osztálya, ahol a globális előkészítések történnek.
 */
public class Application extends android.app.Application{

    /**
     * A naptár bejegyzéseinek adatbázisát elérő osztály.
     */
    private EntryRepository entryRepository;
    /**
     * Az alkalmazás beállításaihoz hozzáférést biztosító osztály.
     */
    private AppSettings settings;
    /**
     * A felhasználói értesítések ütemezését végző osztály.
     */
    private NotificationScheduler scheduler;

/**
 * Az alkalmazás indulásakor előkészíti az adatbázist, a betűtípusokat és a beállításokat,
 * majd beütemezi a felhasználói értesítéseket.
 */
    @Override
    public void onCreate(){
        // Realm.init must run before anything touches Realm, including the repository created a
        // few lines below.
        super.onCreate();
        Realm.init(this);
        // Fonts are loaded into static TypefaceCache fields once per process, before any activity
        // can read them.
        loadFonts();
        // Settings must exist before RealmConfigProvider, which takes them, and before scheduling,
        // which reads them.
        settings = new AppSettings(this);
        entryRepository = new EntryRepository(new RealmConfigProvider(settings));
        // scheduleAll reads settings through this Application's getSettings, so it has to come
        // after settings is assigned.
        scheduler = new NotificationScheduler(this);
        // Runs on every process start. Each alarm is cancelled and set again, so repeated starts
        // do not pile up alarms.
        scheduler.scheduleAll();
    }

    /**
     * Hozzáférést ad az alkalmazás beállításaihoz.
     * @return Az alkalmazás beállításai.
     */
    public AppSettings getSettings(){
        // Null until onCreate has run.
        return settings;
    }

    /**
     * Hozzáférést ad a bejegyzések tárolásához.
     * @return A bejegyzések adatbázisát elérő osztály.
     */
    public EntryRepository getEntryRepository(){
        return entryRepository;
    }

    /**
     * Hozzáférést ad az értesítések ütemezéséhez.
     * @return Az értesítéseket ütemező osztály.
     */
    public NotificationScheduler getScheduler(){
        return scheduler;
    }

    /**
     * Betölti a felhasználói felület betűtípusait.
     */
    private void loadFonts() {
        AssetManager sources = getResources().getAssets();
        TypefaceCache.titleFont = TypefaceCache.loadTypeface(sources, "fonts/HelveticaNeueLTPro-Bd.otf");
        TypefaceCache.headlineFont = TypefaceCache.loadTypeface(sources, "fonts/HelveticaNeueLTPro-Lt.otf");
        TypefaceCache.buttonFont = TypefaceCache.loadTypeface(sources, "fonts/HelveticaNeueLTPro-Md.otf");
        TypefaceCache.messageFont = TypefaceCache.loadTypeface(sources, "fonts/HelveticaNeueLTPro-Roman.otf");
    }

}
