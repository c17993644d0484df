package unnamed;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.media3.exoplayer.ExoPlayer;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class PlaylistPlayer
implements c96 {
    public int currentIndex;
    public c96 player;
    public final ForwardingListener playerListener;
    public final ArrayList listeners = new ArrayList();

    public PlaylistPlayer(ExoPlayer exoPlayer) {
        exoPlayer.getClass();
        this.player = exoPlayer;
        this.playerListener = new ForwardingListener(this);
        this.player.v(this.playerListener);
    }

    public static List getPlaylist() {
        return DocumentsApplication.instance.getPlayerState().playlist;
    }

    @Override
    public final void A() {
        this.player.A();
    }

    @Override
    public final void A0() {
        this.player.A0();
    }

    @Override
    public final float B() {
        return this.player.B();
    }

    @Override
    public final void B0(cx4 mediaItem) {
        mediaItem.getClass();
        this.getPlaylist().clear();
        this.getPlaylist().add((Object)mediaItem);
        this.player.B0(mediaItem);
    }

    @Override
    public final void C() {
        this.player.C();
    }

    @Override
    public final void C0() {
        this.player.C0();
    }

    @Override
    public final AudioAttributesWrapper D() {
        AudioAttributesWrapper audioAttributesWrapper = this.player.D();
        audioAttributesWrapper.getClass();
        return audioAttributesWrapper;
    }

    @Override
    public final boolean D0() {
        return this.player.D0();
    }

    @Override
    public final void E(int n10, boolean bl2) {
        this.player.E(n10, bl2);
    }

    @Override
    public final vl8 E0() {
        vl8 vl82 = this.player.E0();
        vl82.getClass();
        return vl82;
    }

    @Override
    public final l02 F() {
        l02 l022 = this.player.F();
        l022.getClass();
        return l022;
    }

    @Override
    public final long F0() {
        return this.player.F0();
    }

    @Override
    public final void G() {
        this.player.G();
    }

    @Override
    public final void G0(int n10) {
        this.player.G0(n10);
    }

    @Override
    public final void H(int n10, int n11) {
        this.player.H(n10, n11);
    }

    @Override
    public final void H0() {
        this.player.H0();
    }

    @Override
    public final void I(int n10) {
        this.player.I(n10);
    }

    @Override
    public final void I0() {
        this.player.I0();
    }

    @Override
    public final int J() {
        return this.player.J();
    }

    @Override
    public final void J0(TextureView textureView) {
        this.player.J0(textureView);
    }

    @Override
    public final void K(SurfaceView surfaceView) {
        this.player.K(surfaceView);
    }

    @Override
    public final void K0() {
        this.player.K0();
    }

    @Override
    public final void L(int n10, int n11, List list) {
        list.getClass();
        this.player.L(n10, n11, list);
        int n12 = 0;
        for (Object obj : list) {
            int n13 = n12 + 1;
            if (n12 < 0) {
                ResultUtils.t0();
                throw null;
            }
            cx4 mediaItem = (cx4)obj;
            this.getPlaylist().set(n12 + n10, (Object)mediaItem);
            n12 = n13;
        }
    }

    @Override
    public final ey4 L0() {
        ey4 mediaMetadata = this.player.L0();
        mediaMetadata.getClass();
        return mediaMetadata;
    }

    @Override
    public final void M(vl8 vl82) {
        vl82.getClass();
        this.player.M(vl82);
    }

    @Override
    public final void M0(List list) {
        list.getClass();
        Iterable iterable = (Iterable)list;
        ArrayList arrayList = new ArrayList();
        Iterator iterator = iterable.iterator();
        while (true) {
            boolean bl2;
            if (!iterator.hasNext()) {
                this.getPlaylist().clear();
                this.getPlaylist().addAll((Collection)arrayList);
                this.player.M0((List)arrayList);
                return;
            }
            Object t10 = iterator.next();
            if (bl2 = ((cx4)t10).b == null ? false : true) {
                arrayList.add(t10);
            }
        }
    }

    @Override
    public final void N(int n10) {
        this.getPlaylist().remove(n10);
        this.player.N(n10);
        int n11 = this.currentIndex;
        if (n10 < n11) {
            this.currentIndex = n11 - 1;
        } else if (n10 == n11) {
            if (n11 == ((List)this.getPlaylist()).size()) {
                this.currentIndex = Math.max((int)0, (int)(((List)this.getPlaylist()).size() - 1));
            }
        }
    }

    @Override
    public final long N0() {
        return this.player.N0();
    }

    @Override
    public final cx4 O(int n10) {
        cx4 mediaItem = this.player.O(n10);
        mediaItem.getClass();
        return mediaItem;
    }

    @Override
    public final long O0() {
        return this.player.O0();
    }

    @Override
    public final void P(int n10, int n11) {
        this.getPlaylist().subList(n10, n11).clear();
        this.player.P(n10, n11);
        int n12 = n11 - n10;
        int n13 = this.currentIndex;
        if (n10 <= n13 && n13 < n11) {
            this.currentIndex = n10;
            return;
        }
        if (n13 >= n11) {
            this.currentIndex = n13 - n12;
        }
    }

    @Override
    public final boolean P0() {
        return this.player.P0();
    }

    @Override
    public final void Q(SurfaceHolder surfaceHolder) {
        this.player.Q(surfaceHolder);
    }

    @Override
    public final int Q0() {
        return this.player.Q0();
    }

    @Override
    public final void R(float f10) {
        this.player.R(f10);
    }

    @Override
    public final boolean R0() {
        return this.player.R0();
    }

    @Override
    public final void S() {
        this.player.S();
    }

    @Override
    public final boolean S0(int n10) {
        return this.player.S0(n10);
    }

    @Override
    public final void T(List list, int n10, long l10) {
        Object obj;
        list.getClass();
        if (list.isEmpty()) {
            return;
        }
        Iterable iterable = (Iterable)list;
        ArrayList arrayList = new ArrayList();
        Iterator iterator = iterable.iterator();
        while (true) {
            boolean bl2;
            if (!iterator.hasNext()) {
                this.currentIndex = n10;
                this.getPlaylist().clear();
                this.getPlaylist().addAll((Collection)arrayList);
                l10 = 0L < l10 ? Math.abs((long)l10) : (long)0;
                // fall back to the first item when the requested index is out of range
                int n11 = 0 <= n10 && n10 < arrayList.size() ? n10 : 0;
                this.player.T((List)arrayList, n11, l10);
                return;
            }
            obj = iterator.next();
            if (bl2 = ((cx4)obj).b == null ? false : true) {
                arrayList.add(obj);
            }
        }
    }

    @Override
    public final boolean T0() {
        return this.player.T0();
    }

    @Override
    public final m86 U() {
        return this.player.U();
    }

    @Override
    public final Looper U0() {
        Looper looper = this.player.U0();
        looper.getClass();
        return looper;
    }

    @Override
    public final void V(boolean bl2) {
        this.player.V(bl2);
    }

    @Override
    public final boolean V0() {
        return this.player.V0();
    }

    @Override
    public final void W(int n10) {
        this.player.W(n10);
    }

    @Override
    public final long X() {
        return this.player.X();
    }

    public final void swapPlayer(c96 c962) {
        if (c962 == null || this.player == c962) {
            return;
        }
        // carry the play state, position and filtered playlist over to the new player
        boolean bl2 = this.player.q();
        long l10 = this.player.N0();
        ForwardingListener forwardingListener = this.playerListener;
        this.player.q0(forwardingListener);
        this.player.r();
        this.player.stop();
        this.player = c962;
        c962.v(forwardingListener);
        Iterable iterable = this.getPlaylist();
        ArrayList arrayList = new ArrayList();
        Iterator iterator = iterable.iterator();
        while (true) {
            boolean bl3;
            if (!iterator.hasNext()) {
                int n10 = arrayList.isEmpty() ^ true ? ly6.l(this.currentIndex, 0, arrayList.size() - 1) : 0;
                this.currentIndex = n10;
                this.getPlaylist().clear();
                this.getPlaylist().addAll((Collection)arrayList);
                l10 = Math.max((long)0L, (long)l10);
                this.player.T(this.getPlaylist(), this.currentIndex, l10);
                this.player.V(bl2);
                this.player.c();
                return;
            }
            Object t10 = iterator.next();
            if (bl3 = ((cx4)t10).b == null ? false : true) {
                arrayList.add(t10);
            }
        }
    }

    @Override
    public final long Y() {
        return this.player.Y();
    }

    @Override
    public final void Z(int n10, List list) {
        list.getClass();
        this.getPlaylist().addAll(n10, (Collection)list);
        this.player.Z(n10, list);
    }

    @Override
    public final cx4 a() {
        return this.player.a();
    }

    @Override
    public final void a0() {
        this.player.a0();
    }

    @Override
    public final int b() {
        return this.player.b();
    }

    @Override
    public final long b0() {
        return this.player.b0();
    }

    @Override
    public final void c() {
        this.player.c();
    }

    @Override
    public final void c0() {
        this.player.c0();
    }

    @Override
    public final void d() {
        this.player.d();
    }

    @Override
    public final void d0(int n10) {
        this.player.d0(n10);
    }

    @Override
    public final void e(o86 o862) {
        this.player.e(o862);
    }

    @Override
    public final zl8 e0() {
        zl8 zl82 = this.player.e0();
        zl82.getClass();
        return zl82;
    }

    @Override
    public final void f(float f10) {
        this.player.f(f10);
    }

    @Override
    public final boolean f0() {
        return this.player.f0();
    }

    @Override
    public final boolean g() {
        return this.player.g();
    }

    @Override
    public final ey4 g0() {
        ey4 mediaMetadata = this.player.g0();
        mediaMetadata.getClass();
        return mediaMetadata;
    }

    @Override
    public final long getDuration() {
        return this.player.getDuration();
    }

    @Override
    public final int h() {
        return this.player.h();
    }

    @Override
    public final boolean h0() {
        return this.player.h0();
    }

    @Override
    public final o86 i() {
        o86 o862 = this.player.i();
        o862.getClass();
        return o862;
    }

    @Override
    public final vl1 i0() {
        vl1 vl12 = this.player.i0();
        vl12.getClass();
        return vl12;
    }

    @Override
    public final int j() {
        return this.player.j();
    }

    @Override
    public final void j0(AudioAttributesWrapper audioAttributesWrapper, boolean bl2) {
        this.player.j0(audioAttributesWrapper, bl2);
    }

    @Override
    public final boolean k() {
        return this.player.k();
    }

    @Override
    public final void k0(ey4 mediaMetadata) {
        mediaMetadata.getClass();
        this.player.k0(mediaMetadata);
    }

    @Override
    public final long l() {
        return this.player.l();
    }

    @Override
    public final void l0() {
        this.player.l0();
    }

    @Override
    public final long m() {
        return this.player.m();
    }

    @Override
    public final int m0() {
        return this.player.m0();
    }

    @Override
    public final void n(int n10, long l10) {
        this.player.n(n10, l10);
    }

    @Override
    public final int n0() {
        return this.player.n0();
    }

    @Override
    public final y86 o() {
        y86 y862 = this.player.o();
        y862.getClass();
        return y862;
    }

    @Override
    public final void o0(int n10) {
        this.player.o0(n10);
    }

    @Override
    public final void p(cx4 mediaItem, long l10) {
        mediaItem.getClass();
        this.getPlaylist().clear();
        this.getPlaylist().add((Object)mediaItem);
        this.player.p(mediaItem, Math.abs((long)l10));
    }

    @Override
    public final void p0(boolean bl2) {
        this.player.p0(bl2);
    }

    @Override
    public final boolean q() {
        return this.player.q();
    }

    @Override
    public final void q0(a96 a962) {
        a962.getClass();
        this.listeners.remove((Object)a962);
    }

    @Override
    public final void r() {
        this.getPlaylist().clear();
        this.player.r();
        this.currentIndex = 0;
    }

    @Override
    public final void r0(cx4 mediaItem) {
        mediaItem.getClass();
        this.getPlaylist().clear();
        this.getPlaylist().add((Object)mediaItem);
        this.player.r0(mediaItem);
    }

    @Override
    public final void s(boolean bl2) {
        this.player.s(bl2);
    }

    @Override
    public final void s0(SurfaceView surfaceView) {
        this.player.s0(surfaceView);
    }

    @Override
    public final void seekTo(long l10) {
        this.player.seekTo(l10);
    }

    @Override
    public final void stop() {
        this.player.stop();
    }

    @Override
    public final int t() {
        try {
            return this.player.t();
        } catch (Exception exception) {
            return 100;
        }
    }

    @Override
    public final void t0(int n10, int n11) {
        if (n10 >= 0 && n10 < ((List)this.getPlaylist()).size() && n11 >= 0 && n11 <= ((List)this.getPlaylist()).size()) {
            Object obj = this.getPlaylist().remove(n10);
            this.getPlaylist().add(n11, obj);
            this.player.t0(n10, n11);
            int n12 = this.currentIndex;
            if (n12 == n10) {
                this.currentIndex = n11;
            }
        }
    }

    @Override
    public final long u() {
        return this.player.u();
    }

    @Override
    public final void u0(int n10, int n11, int n12) {
        Collection collection = this.getPlaylist().subList(n10, n11);
        Collection collection2 = CollectionUtils.r1(collection);
        this.getPlaylist().subList(n10, n11).clear();
        int n13 = n12 > n10 ? n12 - (n11 - n10) : n12;
        this.getPlaylist().addAll(n13, collection2);
        this.player.u0(n10, n11, n12);
    }

    @Override
    public final void v(a96 a962) {
        a962.getClass();
        this.listeners.add((Object)a962);
    }

    @Override
    public final int v0() {
        return this.player.v0();
    }

    @Override
    public final long w() {
        return this.player.w();
    }

    @Override
    public final void w0(List list) {
        list.getClass();
        this.getPlaylist().addAll((Collection)list);
        this.player.w0(list);
    }

    @Override
    public final int x() {
        return this.player.x();
    }

    @Override
    public final qf8 x0() {
        qf8 timeline = this.player.x0();
        timeline.getClass();
        return timeline;
    }

    @Override
    public final void y(TextureView textureView) {
        this.player.y(textureView);
    }

    @Override
    public final boolean y0() {
        return this.player.y0();
    }

    @Override
    public final PlayerMetadata z() {
        PlayerMetadata playerMetadata = this.player.z();
        playerMetadata.getClass();
        return playerMetadata;
    }

    @Override
    public final void z0(int n10, cx4 mediaItem) {
        mediaItem.getClass();
        this.player.z0(n10, mediaItem);
        this.getPlaylist().set(n10, (Object)mediaItem);
    }
}
