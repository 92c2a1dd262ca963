/*
 * Draws and drives the settings screen: a centered panel with a master on/off toggle, two built-in
 * style cards with Edit buttons, a clipped scrollable section for the user's own crosshair, a Done
 * button and an optional update banner above the panel. method_25426 stores all geometry in
 * fields. The render methods and the click handlers then rebuild the same rectangles from those
 * fields, so any change to a position must be made in both places. Left clicks are tested in a
 * fixed priority order and the first match consumes the click. All settings are read and written
 * through BestCrosshairConfig's static methods on every frame, so the screen keeps no copy of
 * them.
 */
package dev.dawid.aimreactcrosshair.client;

import java.net.URI;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5481;

/**
 * Config screen. Layout:
 * <ul>
 *   <li>Master on/off toggle in the top-right header.</li>
 *   <li>Built-in style cards — each has a live preview + an Edit button.</li>
 *   <li>A scrollable section with the user's own crosshair. When one exists it shows the
 *       crosshair plus an Edit / Redraw / Delete trio. When none exists it
 *       shows an intro + a single "Create own crosshair" button. Mouse wheel scrolls.</li>
 *   <li>A Done button anchored at the bottom.</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public final class BestCrosshairConfigScreen extends class_437 {
    private static final int PANEL_COLOR = 0xF014151B;
    private static final int PANEL_BORDER = 0xFF2C303A;
    private static final int CARD_COLOR = 0xFF20232B;
    private static final int CARD_HOVER_COLOR = 0xFF282C36;
    private static final int CARD_SELECTED_COLOR = 0xFF2E1F20;
    private static final int ACCENT = 0xFFFF4B34;
    private static final int TEXT_MUTED = 0xFFB7BBC8;
    private static final int TEXT_PRIMARY = 0xFFFFFFFF;
    /** Subtle muted color for the scroll hint. */
    private static final int SCROLL_HINT = 0xFF6B7080;
    private static final int UPDATE_BANNER_COLOR = 0xFF5FD068;
    private static final int BTN_BG = 0xFF1B1E26;
    private static final int BTN_BG_HOVER = 0xFF262A34;
    private static final int BTN_BORDER = 0xFF32363F;
    private static final int TOGGLE_ON = 0xFF3DDC64;
    private static final int TOGGLE_OFF = 0xFF4A4E58;
    private static final int TOGGLE_KNOB = 0xFFF5F6FA;
    /**
     * Array order decides card placement: index 0 takes the left slot and any other style takes
     * the right slot, so only two entries lay out correctly.
     */
    private static final CrosshairStyle[] BUILTIN_STYLES = {
            CrosshairStyle.COMPACT,
            CrosshairStyle.PVP_RED_CENTER
    };

    /**
     * Screen that method_25419 switches back to when this one closes.
     */
    private final class_437 parent;

    // Panel geometry.
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;

    // Built-in style card geometry.
    private int cardGap;
    private int cardWidth;
    private int cardHeight;
    private int cardY;
    private int firstCardX;

    // Scroll viewport geometry (custom crosshair section).
    private int viewportTop;
    private int viewportBottom;
    private int viewportLeft;
    private int viewportRight;
    /**
     * Kept between 0 and the maximum computed in method_25401, and truncated to an int when
     * content is positioned.
     */
    private double scrollOffset;
    /** Total content height (set during init based on current state). Used for scroll clamping. */
    private int contentHeight;

    // Master toggle (top-right corner of the panel).
    private int toggleX;
    private int toggleY;
    private static final int TOGGLE_W = 30;
    private static final int TOGGLE_H = 16;

    // Done button.
    private int doneX;
    private int doneY;
    private static final int DONE_W = 120;
    private static final int DONE_H = 20;

    /** Bounds of the clickable "new update available" banner above the panel (if visible). */
    private int updateBannerX;
    private int updateBannerY;
    private int updateBannerWidth;
    private int updateBannerHeight;
    /**
     * Written on every frame by renderUpdateBanner and read by the click handler, so clicks use
     * the banner bounds from the most recent render.
     */
    private boolean updateBannerVisible;

    private static final int EDIT_BTN_W = 36;
    private static final int EDIT_BTN_H = 16;

    public BestCrosshairConfigScreen(class_437 parent) {
        super(class_2561.method_43471("screen.best_crosshair.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Panel is at most 420 by 340 and keeps at least 16 pixels free on each side. For example,
        // if field_22789 is 300, panelWidth becomes 268 and panelX becomes 16.
        this.panelWidth = Math.min(420, this.field_22789 - 32);
        this.panelHeight = Math.min(340, this.field_22790 - 32);
        this.panelX = (this.field_22789 - this.panelWidth) / 2;
        this.panelY = (this.field_22790 - this.panelHeight) / 2;

        this.cardGap = 12;
        // Two cards share the width left after a 22-pixel margin on each side and one gap. For a
        // 420-wide panel each card is (420 - 56) / 2 = 182, so the second card starts at panelX +
        // 216 and ends at panelX + 398.
        this.cardWidth = (this.panelWidth - 44 - this.cardGap) / 2;
        this.cardHeight = 130;
        this.cardY = this.panelY + 58;
        this.firstCardX = this.panelX + 22;

        this.viewportLeft = this.panelX + 16;
        this.viewportRight = this.panelX + this.panelWidth - 16;
        this.viewportTop = this.cardY + this.cardHeight + 10;
        this.viewportBottom = this.panelY + this.panelHeight - 40;

        // Compute total content height (depends on whether a custom crosshair exists).
        this.contentHeight = BestCrosshairConfig.hasCustomCrosshair() ? 160 : 120;
        // Reset because an old offset can exceed the new maximum, for example 58 after a delete
        // when the maximum drops to 18.
        this.scrollOffset = 0;

        this.toggleX = this.panelX + this.panelWidth - 22 - TOGGLE_W;
        this.toggleY = this.panelY + 11;

        this.doneX = this.field_22789 / 2 - DONE_W / 2;
        this.doneY = this.panelY + this.panelHeight - 30;
    }

    @Override
    public void method_25419() {
        // Done clicks also route here, so every way out of this screen returns to the parent
        // passed to the constructor.
        class_310.method_1551().method_1507(this.parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // Painter's order: later calls draw over earlier ones. The banner runs after the panel so
        // its visibility and bounds are fresh before the next click, and super runs last so
        // anything it draws sits on top.
        renderBackdrop(context);
        renderPanel(context, mouseX, mouseY);
        renderScrollSection(context, mouseX, mouseY);
        renderDoneButton(context, mouseX, mouseY);
        renderUpdateBanner(context, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }

    /** "New update available" banner above the top edge of the panel, only if an update is known. */
    private void renderUpdateBanner(class_332 context, int mouseX, int mouseY) {
        this.updateBannerVisible = UpdateChecker.updateAvailable();
        if (!this.updateBannerVisible) {
            return;
        }
        String latest = UpdateChecker.latestVersion();
        // A null latest version is replaced with an empty argument, so the banner can still be
        // built while an update flag is set without a version.
        class_2561 banner = class_2561.method_43469("screen.best_crosshair.update_available", latest == null ? "" : latest);
        this.updateBannerWidth = this.field_22793.method_27525(banner) + 12;
        this.updateBannerHeight = 14;
        // Centered horizontally on the panel. It uses the measured text width plus 6 pixels of
        // padding per side as the hit area.
        this.updateBannerX = this.panelX + this.panelWidth / 2 - this.updateBannerWidth / 2;
        // Sit just above the panel, floating in the gap between top and the panel border.
        this.updateBannerY = this.panelY - this.updateBannerHeight - 6;
        boolean hovered = isInside(mouseX, mouseY, this.updateBannerX, this.updateBannerY, this.updateBannerWidth, this.updateBannerHeight);
        int textColor = hovered ? TEXT_PRIMARY : UPDATE_BANNER_COLOR;
        // Render a thin hover chip background so the click target is visually clear.
        if (hovered) {
            context.method_25294(this.updateBannerX, this.updateBannerY, this.updateBannerX + this.updateBannerWidth, this.updateBannerY + this.updateBannerHeight, 0x33000000);
        }
        drawCenteredText(context, banner, this.panelX + this.panelWidth / 2, this.updateBannerY + 3, textColor);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        // Only button index 0 is handled here; every other button, and any left click that misses
        // all areas, falls through to super.
        if (click.method_74245() == 0) {
            double mouseX = click.comp_4798();
            double mouseY = click.comp_4799();
            if (this.updateBannerVisible && isInside(mouseX, mouseY, this.updateBannerX, this.updateBannerY, this.updateBannerWidth, this.updateBannerHeight)) {
                try {
                    // Failures to open the page are swallowed, and the click still counts as
                    // consumed so it does not reach the controls below the banner.
                    class_156.method_668().method_673(URI.create("https://modrinth.com/mod/best-crosshair"));
                } catch (RuntimeException ignored) {
                    // No browser? Nothing to do gracefully; banner just won't open.
                }
                return true;
            }
            if (isInside(mouseX, mouseY, this.toggleX, this.toggleY, TOGGLE_W, TOGGLE_H)) {
                BestCrosshairConfig.setEnabled(!BestCrosshairConfig.enabled());
                return true;
            }
            // Edit buttons lie inside their cards, so they are tested before styleAt. Otherwise a
            // click on Edit would only select the card's style.
            for (CrosshairStyle style : BUILTIN_STYLES) {
                if (isInside(mouseX, mouseY, editButtonX(style), editButtonY(), EDIT_BTN_W, EDIT_BTN_H)) {
                    class_310.method_1551().method_1507(new CrosshairScaleEditScreen(this, style));
                    return true;
                }
            }
            CrosshairStyle clickedStyle = styleAt(mouseX, mouseY);
            if (clickedStyle != null) {
                BestCrosshairConfig.setStyle(clickedStyle);
                return true;
            }
            // Tested before Done because the viewport is above Done; the viewport ends 10 pixels
            // above Done's top edge, so the two do not overlap.
            if (handleScrollSectionClick(mouseX, mouseY)) {
                return true;
            }
            if (isInside(mouseX, mouseY, this.doneX, this.doneY, DONE_W, DONE_H)) {
                method_25419();
                return true;
            }
        }
        return super.method_25402(click, doubleClick);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Scroll only when the pointer is within the custom-crosshair viewport.
        if (isInside(mouseX, mouseY, this.viewportLeft, this.viewportTop, this.viewportRight - this.viewportLeft, this.viewportBottom - this.viewportTop)) {
            // The maximum is zero when the content fits, which pins the offset at 0. Each wheel
            // unit moves the content 10 pixels, and a positive amount scrolls back toward the top.
            double maxScroll = Math.max(0, this.contentHeight - (this.viewportBottom - this.viewportTop));
            this.scrollOffset = Math.max(0D, Math.min(maxScroll, this.scrollOffset - verticalAmount * 10D));
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    private void renderBackdrop(class_332 context) {
        // Full-screen dark fill, then a translucent tint over the upper half only.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xCC08090D);
        context.method_25294(0, 0, this.field_22789, this.field_22790 / 2, 0x330B1822);
    }

    private void renderPanel(class_332 context, int mouseX, int mouseY) {
        // Drawing the border color over the full rectangle and then the fill inset by 1 pixel
        // leaves a 1-pixel outline. Cards and buttons use the same pattern.
        context.method_25294(this.panelX, this.panelY, this.panelX + this.panelWidth, this.panelY + this.panelHeight, PANEL_BORDER);
        context.method_25294(this.panelX + 1, this.panelY + 1, this.panelX + this.panelWidth - 1, this.panelY + this.panelHeight - 1, PANEL_COLOR);
        drawCenteredText(context, this.field_22785, this.panelX + this.panelWidth / 2, this.panelY + 18, TEXT_PRIMARY);
        drawCenteredText(context, class_2561.method_43471("screen.best_crosshair.subtitle"), this.panelX + this.panelWidth / 2, this.panelY + 35, TEXT_MUTED);

        renderToggle(context, mouseX, mouseY);
        for (CrosshairStyle style : BUILTIN_STYLES) {
            renderStyleCard(context, mouseX, mouseY, style, cardXFor(style), this.cardY, this.cardWidth, this.cardHeight);
            // Passes false for the viewport check because these buttons sit above the scroll
            // viewport.
            renderModernButton(context, mouseX, mouseY, class_2561.method_43471("screen.best_crosshair.edit"), editButtonX(style), editButtonY(), EDIT_BTN_W, EDIT_BTN_H, false);
        }
    }

    private void renderToggle(class_332 context, int mouseX, int mouseY) {
        boolean enabled = BestCrosshairConfig.enabled();
        boolean hovered = isInside(mouseX, mouseY, this.toggleX, this.toggleY, TOGGLE_W, TOGGLE_H);

        // Label to the left of the toggle.
        class_2561 label = class_2561.method_43471(enabled ? "screen.best_crosshair.enabled_label" : "screen.best_crosshair.disabled_label");
        int labelWidth = this.field_22793.method_27525(label);
        // Right-aligned so the label's right edge stays 8 pixels left of the toggle whatever the
        // text width.
        context.method_51439(this.field_22793, label, this.toggleX - labelWidth - 8, this.toggleY + 4, TEXT_MUTED, false);

        int trackColor = enabled ? TOGGLE_ON : TOGGLE_OFF;
        int borderColor = hovered ? ACCENT : BTN_BORDER;
        context.method_25294(this.toggleX - 1, this.toggleY - 1, this.toggleX + TOGGLE_W + 1, this.toggleY + TOGGLE_H + 1, borderColor);
        context.method_25294(this.toggleX, this.toggleY, this.toggleX + TOGGLE_W, this.toggleY + TOGGLE_H, trackColor);

        int knobSize = TOGGLE_H - 4;
        // The 12-pixel knob sits 2 pixels from the left edge when off and at toggleX + 16 (30 - 12
        // - 2) when on.
        int knobX = enabled ? this.toggleX + TOGGLE_W - knobSize - 2 : this.toggleX + 2;
        int knobY = this.toggleY + 2;
        context.method_25294(knobX, knobY, knobX + knobSize, knobY + knobSize, TOGGLE_KNOB);
    }

    private void renderStyleCard(class_332 context, int mouseX, int mouseY, CrosshairStyle style, int x, int y, int cardWidth, int cardHeight) {
        boolean selected = BestCrosshairConfig.style() == style;
        boolean hovered = isInside(mouseX, mouseY, x, y, cardWidth, cardHeight);

        int borderColor = selected ? ACCENT : hovered ? 0xFF525966 : PANEL_BORDER;
        int fillColor = selected ? CARD_SELECTED_COLOR : hovered ? CARD_HOVER_COLOR : CARD_COLOR;

        context.method_25294(x, y, x + cardWidth, y + cardHeight, borderColor);
        context.method_25294(x + 1, y + 1, x + cardWidth - 1, y + cardHeight - 1, fillColor);

        // Dark preview well from y + 32 to y + 84 with a 1-pixel inner border. The preview below
        // is drawn at y + 58, the well's vertical midpoint.
        context.method_25294(x + 10, y + 32, x + cardWidth - 10, y + 84, 0xFF101217);
        context.method_25294(x + 11, y + 33, x + cardWidth - 11, y + 83, 0xFF151820);

        drawCenteredText(context, style.displayName(), x + cardWidth / 2, y + 12, TEXT_PRIMARY);
        AimReactCrosshairHud.drawPreviewCrosshair(context, x + cardWidth / 2, y + 58, style, BestCrosshairConfig.scale(style));

        // Any style other than COMPACT gets the PvP description key.
        class_2561 description = class_2561.method_43471(style == CrosshairStyle.COMPACT ? "screen.best_crosshair.compact_description" : "screen.best_crosshair.pvp_description");
        drawCenteredText(context, description, x + cardWidth / 2, y + 94, TEXT_MUTED);

        if (selected) {
            // The centre is fixed at x + 34, so the label sits near the card's left edge, clear of
            // the Edit button on the right.
            drawCenteredText(context, class_2561.method_43471("screen.best_crosshair.selected"), x + 34, y + cardHeight - 16, ACCENT);
        }
    }

    private void renderScrollSection(class_332 context, int mouseX, int mouseY) {
        // Top divider over the scroll section.
        context.method_25294(this.viewportLeft, this.viewportTop - 1, this.viewportRight, this.viewportTop, PANEL_BORDER);

        // Everything drawn until the matching method_44380 call is limited to the viewport bounds,
        // which is how scrolled-out content is hidden. The two calls must stay paired.
        context.method_44379(this.viewportLeft, this.viewportTop, this.viewportRight, this.viewportBottom);

        int contentX = this.viewportLeft;
        // Content is shifted up by the scroll offset; with an offset of 0 it starts at
        // viewportTop.
        int baseY = this.viewportTop - (int) this.scrollOffset;

        if (BestCrosshairConfig.hasCustomCrosshair()) {
            renderCustomSection(context, mouseX, mouseY, contentX, baseY);
        } else {
            renderCreateOwnSection(context, mouseX, mouseY, contentX, baseY);
        }

        context.method_44380();

        // Scroll hint at the bottom edge of the viewport (only when content scrolls).
        double maxScroll = Math.max(0, this.contentHeight - (this.viewportBottom - this.viewportTop));
        // The 1-pixel tolerance hides the hint once the offset is within a pixel of the bottom.
        if (maxScroll > 0 && this.scrollOffset < maxScroll - 1) {
            drawCenteredText(context, class_2561.method_43471("screen.best_crosshair.scroll_hint"), this.panelX + this.panelWidth / 2, this.viewportBottom - 10, SCROLL_HINT);
        }
    }

    private void renderCreateOwnSection(class_332 context, int mouseX, int mouseY, int contentX, int baseY) {
        int textY = baseY + 8;
        // Wrapped intro description.
        drawWrappedText(context, class_2561.method_43471("screen.best_crosshair.custom_intro"), contentX, textY, this.viewportRight - this.viewportLeft, TEXT_MUTED);

        int buttonWidth = 180;
        int buttonHeight = 22;
        // Centered on the panel rather than starting at contentX. handleScrollSectionClick repeats
        // this position, including the textY + 26 offset (baseY + 34).
        int buttonX = this.panelX + (this.panelWidth - buttonWidth) / 2;
        int buttonY = textY + 26;
        renderModernButton(context, mouseX, mouseY, class_2561.method_43471("screen.best_crosshair.create_own"), buttonX, buttonY, buttonWidth, buttonHeight, true);
    }

    private void renderCustomSection(class_332 context, int mouseX, int mouseY, int contentX, int baseY) {
        int cardW = this.viewportRight - this.viewportLeft;
        int cardH = 96;
        boolean selected = BestCrosshairConfig.style() == CrosshairStyle.CUSTOM;
        // The card covers the viewport width minus 90 pixels. That leaves a 6-pixel gap before the
        // 84-wide button column at cardW - 84.
        boolean hovered = isInside(mouseX, mouseY, contentX, baseY, cardW - 90, cardH);

        int borderColor = selected ? ACCENT : hovered ? 0xFF525966 : PANEL_BORDER;
        int fillColor = selected ? CARD_SELECTED_COLOR : hovered ? CARD_HOVER_COLOR : CARD_COLOR;

        context.method_25294(contentX, baseY, contentX + cardW - 90, baseY + cardH, borderColor);
        context.method_25294(contentX + 1, baseY + 1, contentX + cardW - 91, baseY + cardH - 1, fillColor);

        drawCenteredText(context, class_2561.method_43471("style.best_crosshair.custom"), contentX + (cardW - 90) / 2, baseY + 10, TEXT_PRIMARY);
        AimReactCrosshairHud.drawPreviewCrosshair(context, contentX + (cardW - 90) / 2, baseY + 48, CrosshairStyle.CUSTOM, BestCrosshairConfig.scale(CrosshairStyle.CUSTOM));
        if (selected) {
            drawCenteredText(context, class_2561.method_43471("screen.best_crosshair.selected"), contentX + (cardW - 90) / 2, baseY + cardH - 14, ACCENT);
        }

        // Buttons are 18 high at offsets 0, 22 and 44, leaving 4-pixel gaps.
        // handleScrollSectionClick must use the same offsets.
        int sideButtonX = contentX + cardW - 84;
        // Edit (geometry), Draw again (full reset), Delete (clear stored image).
        renderModernButton(context, mouseX, mouseY, class_2561.method_43471("screen.best_crosshair.edit"), sideButtonX, baseY, 84, 18, true);
        renderModernButton(context, mouseX, mouseY, class_2561.method_43471("screen.best_crosshair.redraw"), sideButtonX, baseY + 22, 84, 18, true);
        renderModernButton(context, mouseX, mouseY, class_2561.method_43471("screen.best_crosshair.delete"), sideButtonX, baseY + 44, 84, 18, true);
    }

    /**
     * Renders a generic modern button (background + accent border + centered label).
     * If {@code checkViewport} is true, the button is only shown as hovered when the
     * pointer lies inside the scroll viewport.
     */
    private void renderModernButton(class_332 context, int mouseX, int mouseY, class_2561 label, int x, int y, int w, int h, boolean checkViewport) {
        // Hover state controls the border, fill, accent bar and label color together.
        boolean hovered = isInside(mouseX, mouseY, x, y, w, h);
        if (checkViewport) {
            // Buttons with checkViewport set only highlight when the pointer is also inside the
            // viewport. This stops scrolled-out, clipped buttons from lighting up.
            hovered = hovered && isInside(mouseX, mouseY, this.viewportLeft, this.viewportTop, this.viewportRight - this.viewportLeft, this.viewportBottom - this.viewportTop);
        }
        int fill = hovered ? BTN_BG_HOVER : BTN_BG;
        int border = hovered ? ACCENT : BTN_BORDER;
        context.method_25294(x, y, x + w, y + h, border);
        context.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, fill);
        if (hovered) {
            // Accent left bar.
            context.method_25294(x + 1, y + 1, x + 2, y + h - 1, ACCENT);
        }
        // Moving the top 4 pixels above the vertical centre roughly centres a line of text. For a
        // height of 20 the text is drawn at y + 6.
        drawCenteredText(context, label, x + w / 2, y + h / 2 - 4, hovered ? TEXT_PRIMARY : TEXT_MUTED);
    }

    private void renderDoneButton(class_332 context, int mouseX, int mouseY) {
        renderModernButton(context, mouseX, mouseY, class_2561.method_43471("gui.done"), this.doneX, this.doneY, DONE_W, DONE_H, false);
    }

    /**
     * Handles clicks inside the scroll section (only when the pointer is inside the
     * viewport). Returns {@code true} if a click was consumed.
     */
    private boolean handleScrollSectionClick(double mouseX, double mouseY) {
        // Tested first so clicks on content scrolled outside the viewport are ignored, matching
        // what is drawn.
        if (!isInside(mouseX, mouseY, this.viewportLeft, this.viewportTop, this.viewportRight - this.viewportLeft, this.viewportBottom - this.viewportTop)) {
            return false;
        }
        int contentX = this.viewportLeft;
        // Rebuilt exactly as in renderScrollSection, so hit areas follow the current scroll
        // offset.
        int baseY = this.viewportTop - (int) this.scrollOffset;

        if (BestCrosshairConfig.hasCustomCrosshair()) {
            int cardW = this.viewportRight - this.viewportLeft;
            int cardH = 96;
            int sideButtonX = contentX + cardW - 84;
            if (isInside(mouseX, mouseY, sideButtonX, baseY, 84, 18)) {
                // Edit (reposition / resize).
                class_310.method_1551().method_1507(new CrosshairScaleEditScreen(this, CrosshairStyle.CUSTOM));
                return true;
            }
            if (isInside(mouseX, mouseY, sideButtonX, baseY + 22, 84, 18)) {
                // Draw again (full reset).
                class_310.method_1551().method_1507(new CustomCrosshairEditScreen(this));
                return true;
            }
            if (isInside(mouseX, mouseY, sideButtonX, baseY + 44, 84, 18)) {
                BestCrosshairConfig.clearCustomCrosshair();
                // The shorter intro section takes the card's place, so the content height and
                // scroll position are computed again.
                method_25426();
                return true;
            }
            // Checked after the buttons. The card's right edge (cardW - 90) is left of the button
            // column, so the two areas do not overlap.
            if (isInside(mouseX, mouseY, contentX, baseY, cardW - 90, cardH)) {
                BestCrosshairConfig.setStyle(CrosshairStyle.CUSTOM);
                return true;
            }
        } else {
            int buttonWidth = 180;
            int buttonHeight = 22;
            int buttonX = this.panelX + (this.panelWidth - buttonWidth) / 2;
            int buttonY = baseY + 8 + 26;
            if (isInside(mouseX, mouseY, buttonX, buttonY, buttonWidth, buttonHeight)) {
                class_310.method_1551().method_1507(new CustomCrosshairEditScreen(this));
                return true;
            }
        }
        return false;
    }

    private CrosshairStyle styleAt(double mouseX, double mouseY) {
        for (CrosshairStyle style : BUILTIN_STYLES) {
            // Returns the first card that contains the point, or null if none does. The caller
            // falls through to the remaining areas on null.
            if (isInside(mouseX, mouseY, cardXFor(style), this.cardY, this.cardWidth, this.cardHeight)) {
                return style;
            }
        }
        return null;
    }

    private int cardXFor(CrosshairStyle style) {
        // Every style other than BUILTIN_STYLES[0] maps to the right slot, one card width plus the
        // gap from the first.
        return style == BUILTIN_STYLES[0] ? this.firstCardX : this.firstCardX + this.cardWidth + this.cardGap;
    }

    private int editButtonX(CrosshairStyle style) {
        // Right edge sits 8 pixels inside the card's right edge.
        return cardXFor(style) + this.cardWidth - EDIT_BTN_W - 8;
    }

    private int editButtonY() {
        // Bottom edge sits 4 pixels above the card's bottom, so with the 130-high card the button
        // top is cardY + 110.
        return this.cardY + this.cardHeight - EDIT_BTN_H - 4;
    }

    private boolean isInside(double mouseX, double mouseY, int x, int y, int areaWidth, int areaHeight) {
        // Left and top edges are inclusive and right and bottom edges exclusive, so rectangles
        // that touch never both match one point.
        return mouseX >= x && mouseX < x + areaWidth && mouseY >= y && mouseY < y + areaHeight;
    }

    private void drawCenteredText(class_332 context, class_2561 text, int centerX, int y, int color) {
        // Integer halving, so an odd text width places the text half a pixel left of the true
        // centre.
        int x = centerX - this.field_22793.method_27525(text) / 2;
        context.method_51439(this.field_22793, text, x, y, color, false);
    }

    /** Draws a finished component wrapped to the given width, line by line. */
    private void drawWrappedText(class_332 context, class_2561 text, int x, int y, int maxWidth, int color) {
        List<class_5481> lines = this.field_22793.method_1728(text, maxWidth);
        int lineY = y;
        for (class_5481 line : lines) {
            context.method_51430(this.field_22793, line, x, lineY, color, false);
            // Lines advance by field_2000 plus 2 pixels of spacing. The caller's layout assumes
            // the intro fits above the button 26 pixels below its first line.
            lineY += this.field_22793.field_2000 + 2;
        }
    }
}
