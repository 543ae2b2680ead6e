/*
 * Keeps stacks of ContentHolder frames and drives forward, back and reset navigation inside one
 * activity's ContentWindow. Every operation works on the stack that getStack returns for
 * currentKey. It pops or keeps the old top and sends it dispatchAction: 1 when it leaves the
 * stack, 0 when it stays underneath. ContentFactory builds new frames. Display is deferred through
 * showWithDelay, which posts a ContentShowTask to the host view. refreshContent swaps a frame for
 * its orientation-specific page whenever the screen orientation no longer matches the frame's
 * ready flag. destroy empties all stacks, so later calls find no stack and return early, and then
 * finishes the activity.
 */
package com.nd.commplatform.request;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.nd.commplatform.widget.ContentWindow;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.HashMap;
import java.util.Stack;

/**
 * 内容管理者
 */
public class ContentNavigator {
    protected Activity activity;
    protected ContentWindow contentHost;
    protected HashMap contentMap;
    protected HashMap stackMap;
    protected Stack defaultStack;
    /**
     * Key of the active stack; -1 until switchStack or switchStackAnimated sets it.
     */
    protected int currentKey = -1;

    public ContentNavigator(Activity activity, ContentWindow contentHost) {
        this.activity = activity;
        this.contentHost = contentHost;
        contentMap = new HashMap();
        stackMap = new HashMap();
        defaultStack = new Stack();
    }

    public ContentWindow getContentHost() {
        return contentHost;
    }

    /**
     * Scans the current stack from bottom to top and returns the lowest holder with this id, or
     * null when no holder has it or there is no stack.
     */
    public ContentHolder findContent(int contentId) {
        Stack stack = getStack(this.currentKey);
        if (stack == null) {
            return null;
        }
        int total = stack.size();
        for (int i = 0; i < total; ++i) {
            if (((ContentHolder) stack.elementAt(i)).getId() != contentId) {
                continue;
            }
            return (ContentHolder) stack.elementAt(i);
        }
        return null;
    }

    /**
     * Replaces the whole content of the stack for key with a fresh root frame.
     */
    public void switchStack(int key, int contentId) {
        this.currentKey = key;
        showRoot(contentId);
    }

    public void switchStackAnimated(int key, int contentId, boolean animated) {
        this.currentKey = key;
        pushContent(contentId, animated);
    }

    /**
     * h5 true keeps the current top underneath the new frame (peek, dispatchAction 0); false pops
     * it (dispatchAction 1), so the new frame takes its place.
     */
    public void pushContent(int contentId, boolean h5) {
        Stack stack = getStack(this.currentKey);
        if (stack == null) {
            return;
        }
        // Three cases follow: the id is not on the stack, the existing holder has bit 0x1, or an
        // existing holder is moved to the top.
        ContentHolder holder = findContent(contentId);
        if (holder == null) {
            holder = createContent(contentId);
            if (holder == null) {
                return;
            }
            int topFrameId = -1;
            if (!stack.isEmpty()) {
                ContentHolder top = null;
                if (h5) {
                    top = (ContentHolder) stack.peek();
                } else {
                    top = (ContentHolder) stack.pop();
                }
                topFrameId = top.getId();
                top.getContent().dispatchAction(h5 ? 0 : 1);
            }
            stack.push(holder);
            showWithDelay(holder, topFrameId, true, 0);
        } else if ((holder.getState() & 0x1) != 0) {
            ContentHolder top = null;
            if (h5) {
                top = (ContentHolder) stack.peek();
            } else {
                top = (ContentHolder) stack.pop();
            }
            int topFrameId = top.getId();
            top.getContent().dispatchAction(h5 ? 0 : 1);

            holder = createContent(contentId);
            stack.push(holder);
            showWithDelay(holder, topFrameId, true, 0);
        } else {
            int topFrameId = -1;
            // When the frame is already on top, nothing happens unless bit 0x2 asks for a rebuild,
            // in which case the old instance is popped and replaced.
            if (contentId == ((ContentHolder) stack.peek()).getId()) {
                if ((holder.getState() & 0x2) != 0) {
                    holder = createContent(contentId);
                    ((ContentHolder) stack.pop()).getContent().dispatchAction(1);

                    stack.push(holder);
                    showWithDelay(holder, -1, true, 0);
                }

                return;
            }

            // Example: stack [A,B,C], push B with h5 true: B is taken out, giving [A,C]; C is kept
            // with dispatchAction 0; B goes on top as [A,C,B]. It animates only if B was rebuilt
            // under bit 0x2.
            holder = removeContent(contentId);
            if ((holder.getState() & 0x2) != 0) {
                holder = createContent(contentId);
            }

            if (!stack.isEmpty()) {
                ContentHolder top = null;
                if (h5) {
                    top = (ContentHolder) stack.peek();
                } else {
                    top = (ContentHolder) stack.pop();
                }
                topFrameId = top.getId();
                top.getContent().dispatchAction(h5 ? 0 : 1);
            }
            stack.push(holder);

            showWithDelay(holder, topFrameId, (holder.getState() & 0x2) != 0, 0);
        }
    }

    /**
     * conf is not read; only the top frame's orientation is checked, and it is redrawn without
     * animation if it was replaced.
     */
    public void onConfigurationChanged(Configuration conf) {
        Stack stack = getStack(this.currentKey);
        if ((stack != null) && (stack.size() > 0)) {
            ContentHolder holder = (ContentHolder) stack.peek();

            ContentHolder update = refreshContent(holder);
            if (update != holder) {
                showWithDelay(update, -1, false, 0);
            }
        }
    }

    /**
     * isReady holds the orientation the frame was last set up for, and the XOR is true when it
     * differs from the current one. selectPage(0) may return another object, which inherits the id
     * and the state bits and takes the old holder's index in the stack.
     */
    private ContentHolder refreshContent(ContentHolder contentHolder) {
        boolean isLandscape = FrameFacade.isLandscape();
        if (contentHolder.content.isReady() ^ isLandscape) {
            NdFrameInnerContent newContent = contentHolder.content.selectPage(0);
            newContent.setId(contentHolder.content.getId());
            newContent.setReady(isLandscape);
            if (newContent != contentHolder.content) {
                Stack stack = getStack(this.currentKey);
                int index = stack.indexOf(contentHolder);
                if (-1 != index) {
                    stack.remove(index);
                    ContentHolder nc = new ContentHolder(contentHolder.id, newContent);
                    nc.state = contentHolder.state;
                    stack.add(index, nc);
                    contentHolder = nc;
                }
            }
        }
        return contentHolder;
    }

    protected ContentHolder createContent(int contentId) {
        NdFrameInnerContent content = ContentFactory.create(this.activity, contentId);
        return content == null ? null : new ContentHolder(contentId, content);
    }

    /**
     * Does nothing when the facade has no activity, or when there is no host, host view or
     * content. Otherwise it runs ContentShowTask on the view's queue after 10 ms, with fromContent
     * passed as its last argument.
     */
    protected void showWithDelay(ContentHolder holder, int fromContent, boolean animated, int delay) {
        if ((FrameFacade.getActivity() != null) && (this.contentHost != null)) {
            View view = this.contentHost.getView();
            if ((view != null) && (holder != null) && (holder.getContent() != null)) {
                view.postDelayed(new ContentShowTask(this, holder, animated, fromContent), 10L);
            }
        }
    }

    public void refresh(boolean success) {
        onConfigurationChanged(null);
    }

    public Activity getActivity() {
        return this.activity;
    }

    /**
     * If the target is on top, it is removed through popContent(false), which also shows the new
     * top. Otherwise it is taken out of the middle with no dispatchAction and nothing redrawn.
     * When the target is the only entry, popContent leaves the stack unchanged and the holder is
     * still returned.
     */
    public ContentHolder removeContent(int contentId) {
        Stack stack = getStack(this.currentKey);
        if (stack == null) {
            return null;
        }
        if ((stack.isEmpty()) || (((ContentHolder) stack.peek()).getId() != contentId)) {
            int count = stack.size();
            for (int i = 0; i < count; ++i) {
                if (((ContentHolder) stack.elementAt(i)).getId() != contentId) {
                    continue;
                }
                return (ContentHolder) stack.remove(i);
            }
            return null;
        }
        ContentHolder holder = (ContentHolder) stack.peek();
        popContent(false);
        return holder;
    }

    /**
     * With one frame or fewer left, back either finishes everything through destroy
     * (containsHistory true) or does nothing.
     */
    public void popContent(boolean containsHistory) {
        Stack stack = getStack(this.currentKey);
        if (stack == null) {
            return;
        }
        if (stack.size() <= 1) {
            if (containsHistory) {
                destroy();
            }
            return;
        }
        ContentHolder holder = (ContentHolder) stack.pop();
        int fromContentId = holder.getId();
        holder.getContent().dispatchAction(1);

        // The newly exposed frame is rebuilt when it has bit 0x2, and only then is the transition
        // animated; either way it is checked against the current orientation first.
        holder = (ContentHolder) stack.peek();
        boolean animated = false;
        if ((holder.getState() & 0x2) != 0) {
            stack.pop();
            stack.push(createContent(holder.getId()));
            holder = (ContentHolder) stack.peek();

            animated = true;
        }
        holder = refreshContent(holder);

        showWithDelay(holder, fromContentId, animated, 0);
    }

    public NdFrameInnerContent getCurrentContent() {
        Stack stack = getStack(this.currentKey);
        if ((stack == null) || (stack.isEmpty())) {
            return null;
        }
        return ((ContentHolder) stack.peek()).getContent();
    }

    /**
     * The root is created before anything is popped, so when ContentFactory returns null the stack
     * stays as it was.
     */
    public void showRoot(int contentId) {
        Stack stack = getStack(this.currentKey);
        if (stack == null) {
            return;
        }

        ContentHolder rootContent = createContent(contentId);
        if (rootContent == null) {
            return;
        }

        int fromContentId = -1;
        // Each popped frame gets dispatchAction 1; fromContentId ends as the bottom-most id, so
        // [A,B,C] reports A.
        while (!stack.isEmpty()) {
            ContentHolder holder = (ContentHolder) stack.pop();
            fromContentId = holder.getId();
            holder.getContent().dispatchAction(1);
        }

        stack.clear();
        stack.push(rootContent);
        showWithDelay(rootContent, fromContentId, true, 0);
    }

    /**
     * Walks from the top down so indices stay valid while removing. Every holder with the top's id
     * survives, not just the top.
     */
    public void removeOthers() {
        Stack stack = getStack(this.currentKey);
        if ((stack == null) || (stack.size() <= 1)) {
            return;
        }
        ContentHolder top = (ContentHolder) stack.peek();

        for (int i = stack.size() - 1; i >= 0; --i) {
            if (((ContentHolder) stack.elementAt(i)).getId() == top.getId()) {
                continue;
            }
            stack.remove(i);
        }
    }

    public void openContent(int contentId) {
        pushContent(contentId, true);
    }

    public void back() {
        popContent(true);
    }

    /**
     * Pops until a frame with contentId is on top; fromContentId keeps the original top's id.
     * Example: [A,B,C] back to A pops C and B and reports C. If the id is absent, the stack
     * empties and showRoot builds a fresh frame.
     */
    public void backTo(int contentId) {
        Stack stack = getStack(this.currentKey);
        if (stack == null) {
            return;
        }

        int fromContentId = -1;

        boolean animated = false;
        while (!stack.isEmpty()) {
            ContentHolder holder = (ContentHolder) stack.peek();

            if (fromContentId == -1) {
                fromContentId = holder.getId();
            }

            if (holder.getId() == contentId) {
                break;
            }

            holder = (ContentHolder) stack.pop();
            holder.getContent().dispatchAction(1);
        }

        if (stack.isEmpty()) {
            showRoot(contentId);
            return;
        }

        ContentHolder holder = (ContentHolder) stack.peek();
        if ((holder.getState() & 0x2) != 0) {
            stack.pop();
            stack.push(createContent(holder.getId()));
            holder = (ContentHolder) stack.peek();

            animated = true;
        }
        holder = refreshContent(holder);

        showWithDelay(holder, fromContentId, animated, 0);
    }

    /**
     * Falls back to defaultStack when the map is gone or has no entry for the key; after destroy
     * both are null, so it returns null.
     */
    protected Stack getStack(int key) {
        Stack stack;
        if (this.stackMap == null) {
            stack = this.defaultStack;
        } else {
            stack = (Stack) this.stackMap.get(key);
            if (stack == null) {
                stack = this.defaultStack;
            }
        }
        return stack;
    }

    /**
     * clearPendingState runs before finish because it uses the activity to show its dialog.
     */
    public void destroy() {
        if (this.contentMap != null) {
            this.contentMap.clear();
        }
        this.contentMap = null;

        if (this.stackMap != null) {
            this.stackMap.clear();
        }
        this.stackMap = null;

        if (this.defaultStack != null) {
            this.defaultStack.clear();
        }
        this.defaultStack = null;

        clearPendingState();
        ProgressRegistry.pendingList = null;

        BuyInfoHolder.reset();

        this.activity.finish();
    }

    /**
     * When registry entry 1 exists with a count of 0 and entry 3 is absent, a success dialog is
     * shown; entry 3 is then removed whenever entry 1 exists.
     */
    private void clearPendingState() {
        if (ProgressRegistry.contains(1)) {
            if ((ProgressRegistry.getCount(1) == 0) && (!ProgressRegistry.contains(3))) {
                ErrorDialog.show(getActivity(), StringIds.operationSucceeded);
            }

            ProgressRegistry.remove(3);
        }
    }
}
