/*
 * Stand-in for the WordPress Android editor (org.wordpress.android.editor), which no registry
 * serves. Written from how this project calls it; the project calls its members by the short
 * names its shrinker gave them (two shrunk builds, so some members have two names).
 */
package org.wordpress.android.editor;

import android.app.Fragment;

import org.wordpress.android.editor.helpers.MediaFile;

/** An editor of a title and a rich body; it tells its activity what the user asks for. */
public abstract class EditorFragmentAbstract extends Fragment {

    /** The activity's side, in one shrunk build's names. */
    public interface EditorFragmentListener {
        /** The editor is ready (set placeholders now). */
        void j();

        /** The media button was pressed. */
        void k();

        /** Take a photo. */
        void l();

        /** Pick pictures. */
        void m();

        /** Pick a portfolio. */
        void n();

        /** Pick a stock. */
        void o();

        /** Insert a link. */
        void p();

        /** The picture with this media id was tapped after its upload failed: retry it. */
        void a(String mediaId);

        /** The picture with this media id was tapped while uploading. */
        void b(String mediaId);

        /** This picture was removed from the body. */
        void a(MediaFile mediaFile);
    }

    /** The activity's side, in the other shrunk build's names. */
    public interface a_2 {
        /** The editor is ready (set placeholders now). */
        void w();

        /** Pick a stock. */
        void j1();

        /** Take a photo. */
        void l0();

        /** Pick pictures. */
        void U2();

        /** The picture with this media id was tapped after its upload failed: retry it. */
        void p3(String mediaId);

        /** Insert a link. */
        void V0();

        /** This picture was removed from the body. */
        void v3(MediaFile mediaFile);

        /** A link in the body was tapped. */
        void f1(String url);

        /** The media button was pressed. */
        void K2();

        /** Pick a portfolio. */
        void e0();
    }
}
