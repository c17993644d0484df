/*
 * Renders an HTML page from a PageModel in nested stages chosen by circle. Stage 0 writes the head
 * (inline scripts plus the model's head extras) and a body rendered by a new stage-1 instance.
 * Stage 1 writes a skip link, the loading overlay and a main element rendered by a stage-2
 * instance. Any other value fills main with the header, toolbar, the caller's contents and the
 * modals. So one instance made with circle 0 writes the whole page, with model and contents passed
 * unchanged down the chain. The scripts and skip link look up ids written here: loadingOverlay,
 * main-content and the modal ids.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.function.Consumer;

public final class PageRenderer3 implements Consumer<HtmlBuilder> {
    /**
     * The caller's page content, written into main after the header and toolbar and before the
     * modals.
     */
    public final Consumer<HtmlBuilder> $contents;
    public final PageModel $model;
    public final int circle;

    public PageRenderer3(PageModel model, Consumer<HtmlBuilder> contents, int circle) {
        this.circle = circle;
        this.$model = model;
        this.$contents = contents;
    }

    @Override
    public final void accept(HtmlBuilder target) {
        final PageModel model = this.$model;
        final Consumer<HtmlBuilder> contents = this.$contents;
        switch (this.circle) {
            case 0:
                final HtmlBuilder document = target;
                StringBuilder sb = new StringBuilder();
                // The first script shows the loadingOverlay element on beforeunload and hides it
                // on pageshow or when the page becomes visible again. Its 1.5 s timer hides the
                // overlay if no navigation follows, as with a download. Any document click closes
                // every [role=menu] element, and a service worker at /sw.js is registered with
                // failures ignored.
                sb.append("<script>\nvar loadingTimer = null;\nfunction showLoading() {\n  document.getElementById('loadingOverlay').style.display = 'flex';\n  // Fallback: if page is still here after 1.5s, navigation didn't happen (download/new tab)\n  clearTimeout(loadingTimer);\n  loadingTimer = setTimeout(hideLoading, 1500);\n}\nfunction hideLoading() {\n  clearTimeout(loadingTimer);\n  document.getElementById('loadingOverlay').style.display = 'none';\n}\nfunction closeAllDropdowns(except){\n  document.querySelectorAll('[role=menu]').forEach(function(m){if(m!==except)m.classList.add('hidden');});\n}\ndocument.addEventListener('click',function(){closeAllDropdowns();});\nwindow.addEventListener('beforeunload', function(event) {\n  showLoading();\n});\nwindow.addEventListener('pageshow', function(event) {\n  hideLoading();\n});\nwindow.addEventListener('visibilitychange', function() {\n  if (document.visibilityState === 'visible') hideLoading();\n});\nif('serviceWorker' in navigator){navigator.serviceWorker.register('/sw.js').catch(function(){});}\n</script>");
                sb.append("<script>\n");
                sb.append("(function(){\n");
                // The next script moves the kb-focused class across visible [data-nav-item]
                // elements; idx is the focused index (-1 for none), and prevLen is the item count
                // when focus was last set.
                sb.append("var idx=-1;var prevLen=0;\n");
                sb.append("function isVisible(el){\n");
                sb.append("  var s=getComputedStyle(el);\n");
                sb.append("  if(s.display==='none'||s.visibility==='hidden')return false;\n");
                // isVisible drops items hidden by style, items inside a modal-window that is not
                // the URL :target, items inside a hidden menu, and items inside a #playlist-panel
                // whose inline transform contains '100'.
                sb.append("  var p=el.closest('.modal-window');\n");
                sb.append("  if(p&&!p.matches(':target'))return false;\n");
                sb.append("  var d=el.closest('[role=menu]');\n");
                sb.append("  if(d&&d.classList.contains('hidden'))return false;\n");
                sb.append("  var pp=el.closest('#playlist-panel');\n");
                sb.append("  if(pp&&pp.style.transform&&pp.style.transform.indexOf('100')!==-1)return false;\n");
                sb.append("  return true;\n");
                sb.append("}\n");
                sb.append("function getItems(){return Array.prototype.slice.call(document.querySelectorAll('[data-nav-item]')).filter(isVisible);}\n");
                sb.append("function setFocus(items,i){\n");
                sb.append("  if(idx>=0&&idx<items.length)items[idx].classList.remove('kb-focused');\n");
                // setFocus clamps the index to the list and centres the item when its top is above
                // 130 px or its bottom is below the viewport.
                sb.append("  idx=i;if(idx<0)idx=0;if(idx>=items.length)idx=items.length-1;\n");
                sb.append("  if(idx>=0&&idx<items.length){\n");
                sb.append("    items[idx].classList.add('kb-focused');\n");
                sb.append("    var rect=items[idx].getBoundingClientRect();\n");
                sb.append("    if(rect.top<130||rect.bottom>window.innerHeight){\n");
                sb.append("      items[idx].scrollIntoView({block:'center'});\n");
                sb.append("    }\n");
                sb.append("  }\n");
                sb.append("}\n");
                sb.append("function clearFocus(items){if(idx>=0&&idx<items.length)items[idx].classList.remove('kb-focused');idx=-1;}\n");
                sb.append("function getColCount(items){\n");
                sb.append("  if(items.length<2)return 1;\n");
                sb.append("  var top=items[0].getBoundingClientRect().top;\n");
                // Columns are counted as the leading items whose top lies within 5 px of the first
                // item's top. Example: 12 items in rows of 4 give 4, so ArrowDown from index 2
                // goes to min(2 + 4, 11) = 6.
                sb.append("  for(var i=1;i<items.length;i++){if(Math.abs(items[i].getBoundingClientRect().top-top)>5)return i;}\n");
                sb.append("  return items.length;\n");
                sb.append("}\n");
                sb.append("document.addEventListener('keydown',function(e){\n");
                sb.append("  var items=getItems();\n");
                sb.append("  if(!items.length)return;\n");
                // When the visible item count changes, the old index no longer points at the same
                // item, so focus resets and the next arrow key starts at index 0.
                sb.append("  if(items.length!==prevLen){clearFocus(items);idx=-1;prevLen=items.length;}\n");
                sb.append("  var cols=getColCount(items);\n");
                sb.append("  if(e.key==='ArrowDown'){setFocus(items,idx<0?0:Math.min(idx+cols,items.length-1));}\n");
                sb.append("  else if(e.key==='ArrowUp'){setFocus(items,idx<0?0:Math.max(idx-cols,0));}\n");
                sb.append("  else if(e.key==='ArrowRight'){setFocus(items,idx<0?0:Math.min(idx+1,items.length-1));}\n");
                sb.append("  else if(e.key==='ArrowLeft'){setFocus(items,idx<0?0:Math.max(idx-1,0));}\n");
                sb.append("  else if(e.key==='Enter'&&idx>=0&&idx<items.length){\n");
                sb.append("    var el=items[idx];\n");
                // Enter fires the item's own onclick if it has one, else its first link, else a
                // click on the item itself.
                sb.append("    if(el.onclick){el.click();}\n");
                sb.append("    else{var link=el.querySelector('a');if(link){link.click();}else{el.click();}}\n");
                sb.append("    e.preventDefault();\n");
                sb.append("  }else if(e.key==='Escape'){\n");
                // Escape clears focus, resets the inline display of .dropdown-content elements and
                // empties the hash, so no modal-window stays the :target.
                sb.append("    clearFocus(items);prevLen=0;\n");
                sb.append("    document.querySelectorAll('.dropdown-content').forEach(function(d){d.style.display='';});\n");
                sb.append("    if(window.location.hash)window.location.hash='';\n");
                sb.append("    e.preventDefault();\n");
                sb.append("  }\n");
                sb.append("});\n");
                sb.append("window.addEventListener('hashchange',function(){\n");
                // 150 ms after a hash change, focus moves to the first visible item inside the
                // newly targeted modal-window, if there is one.
                sb.append("  setTimeout(function(){\n");
                sb.append("    var oldItems=getItems();\n");
                sb.append("    if(idx>=0&&idx<oldItems.length)oldItems[idx].classList.remove('kb-focused');\n");
                sb.append("    idx=-1;prevLen=0;\n");
                sb.append("    var h=window.location.hash;\n");
                sb.append("    if(h){\n");
                sb.append("      var modal=document.querySelector(h);\n");
                sb.append("      if(modal&&modal.classList.contains('modal-window')){\n");
                sb.append("        var items=getItems();\n");
                sb.append("        for(var i=0;i<items.length;i++){\n");
                sb.append("          if(modal.contains(items[i])){\n");
                sb.append("            idx=i;items[i].classList.add('kb-focused');\n");
                sb.append("            items[i].scrollIntoView({block:'nearest'});\n");
                sb.append("            prevLen=items.length;break;\n");
                sb.append("          }\n");
                sb.append("        }\n");
                sb.append("      }\n");
                sb.append("    }\n");
                sb.append("  },150);\n");
                sb.append("});\n");
                sb.append("})();\n");
                sb.append("</script>");
                // Head extras follow both scripts, in list order, inside the same raw head markup.
                for (String extra : model.headExtras) {
                    sb.append(extra);
                }
                final String headHtml = sb.toString();
                final WebUIConfig webUIConfig = WebUIConfig.getWebUIConfig();
                // The title, the config and the assembled head markup go to a PageRenderer2 with
                // selector 2, which fills the head element.
                HtmlBuilder.element(document, "head", null, null, null, null, new PageRenderer2(model.title, webUIConfig, headHtml, 2));
                HtmlBuilder.element(document, "body", "font-nunito bg-background text-foreground antialiased", null, null, null, new PageRenderer3(model, contents, 1));
                return;
            case 1:
                final HtmlBuilder body = target;
                // The skip link points at #main-content, the id given to main in this stage.
                Consumer<HtmlBuilder> skipLinkContent = html -> html.text("Skip to content");
                Map skipLinkAttributes = Collections.singletonMap("href", "#main-content");
                skipLinkAttributes.getClass();
                HtmlBuilder.element(body, "a", "sr-only", null, null, skipLinkAttributes, skipLinkContent);
                Consumer<HtmlBuilder> overlayContent = html -> html.raw("<div class=\"spinner\" aria-hidden=\"true\"><svg viewBox=\"0 0 50 50\"><circle cx=\"25\" cy=\"25\" r=\"20\"></circle><circle cx=\"25\" cy=\"25\" r=\"20\" class=\"spinner-path\"></circle></svg></div>");
                Map overlayAttributes = HtmlBuilder.attrs("role", "alert", "aria-live", "assertive", "aria-label", "Loading");
                // The overlay starts with the hidden class; the head script finds it by the
                // loadingOverlay id and sets its inline display to flex or none.
                HtmlBuilder.element(body, "div", "fixed inset-0 bg-black/30 z-[1000] hidden flex items-center justify-center", "loadingOverlay", null, overlayAttributes, overlayContent);
                HtmlBuilder.element(body, "main", null, "main-content", null, null, new PageRenderer3(model, contents, 2));
                return;
            default:
                final HtmlBuilder main = target;
                HeaderModel header = model.header;
                // A null header or toolbar writes nothing for that part.
                if (header != null) {
                    // Header items are split by type in two passes over the same Iterable, so it
                    // must be iterable twice. Each list keeps the original order, and items of
                    // neither type are dropped.
                    Iterable items = (Iterable) header.items;
                    ArrayList primaryItems = new ArrayList<>();
                    for (Object item : items) {
                        if (item instanceof HeaderPrimaryItem) {
                            primaryItems.add(item);
                        }
                    }
                    ArrayList secondaryItems = new ArrayList<>();
                    for (Object item : items) {
                        if (item instanceof HeaderSecondaryItem) {
                            secondaryItems.add(item);
                        }
                    }
                    Map bannerAttributes = Collections.singletonMap("role", "banner");
                    bannerAttributes.getClass();
                    // The header and both item lists go to SearchFunction7, which renders inside a
                    // header element with role banner.
                    HtmlBuilder.element(main, "header", "sticky top-0 z-50 bg-background", null, null, bannerAttributes, new SearchFunction7(header, primaryItems, secondaryItems, 0));
                }
                ToolbarModel toolbar = model.toolbar;
                if (toolbar != null) {
                    // The two toolbar kinds differ in horizontal padding (px-4 versus px-2) and in
                    // the extra action passed to ExtendedToolbarRenderer; any other ToolbarModel
                    // type throws IllegalStateException.
                    if (toolbar instanceof SimpleToolbar) {
                        SimpleToolbar simpleToolbar = (SimpleToolbar) toolbar;
                        final String title = simpleToolbar.title;
                        final String subtitle = simpleToolbar.subtitle;
                        final String link = simpleToolbar.link;
                        final String icon = simpleToolbar.icon;
                        HtmlBuilder.element(main, "div", "max-w-page mx-auto flex items-center px-4 py-2 min-h-[48px]", null, null, null, new SimpleToolbarRenderer(3, link, subtitle, title, icon));
                    } else if (toolbar instanceof ExtendedToolbar) {
                        ExtendedToolbar extendedToolbar = (ExtendedToolbar) toolbar;
                        final String title = extendedToolbar.title;
                        final String subtitle = extendedToolbar.subtitle;
                        final String link = extendedToolbar.link;
                        final String icon = extendedToolbar.icon;
                        final String action = extendedToolbar.action;
                        HtmlBuilder.element(main, "div", "max-w-page mx-auto flex items-center px-2 py-2 min-h-[48px]", null, null, null, new ExtendedToolbarRenderer(3, icon, action, title, subtitle, link));
                    } else {
                        throw new IllegalStateException("Unknown toolbar");
                    }
                }
                // Page content is written after the header and toolbar and before the modals,
                // which fixes their order in the document.
                contents.accept(main);
                for (Object modal : model.modals) {
                    // Modals are chosen by ModalType ordinal: 0 is the upload dialog and 1 the
                    // about dialog, and any other ordinal throws. A dialog's id (open-upload or
                    // open-about) is what the URL hash must name to make it the :target that the
                    // script treats as open.
                    switch (((ModalType) modal).ordinal()) {
                        case 0:
                            final WebUIConfig uploadConfig = WebUIConfig.getWebUIConfig();
                            HtmlBuilder.element(main, "div", "modal-window", "open-upload", null, HtmlBuilder.attrs("role", "dialog", "aria-modal", "true", "aria-labelledby", "upload-modal-title"), new SectionRenderer(uploadConfig, 7));
                            break;
                        case 1:
                            final WebUIConfig aboutConfig = WebUIConfig.getWebUIConfig();
                            final String logoUrl = "/anexplorerlogo.png?type=thumbnailslogo";
                            final String aboutInfo = "";
                            // The about dialog gets a fixed logo URL and an empty info string.
                            HtmlBuilder.element(main, "div", "modal-window", "open-about", null, HtmlBuilder.attrs("role", "dialog", "aria-modal", "true", "aria-labelledby", "about-modal-title"), new PageRenderer2(logoUrl, aboutInfo, aboutConfig, 4));
                            break;
                        default:
                            throw new IllegalStateException("Unknown modal");
                    }
                }
                return;
        }
    }
}
