/*
 * Runs on the UI thread after SignedInChecker and loads the logout page in logout mode, otherwise
 * the authorize URL with response_type=token, whose redirect carries the token in the fragment
 * read by parseAccessToken.
 */
package com.calvorix.android.instagram;

class LoadAuthUrlTask implements Runnable {
    final SignedInChecker signedInChecker;

    LoadAuthUrlTask(SignedInChecker signedInChecker) {
        this.signedInChecker = signedInChecker;
    }

    @Override
    public void run() {
        String url = signedInChecker.instagramAuthDialog.logoutMode ?
                "https://instagram.com/accounts/logout/" :
                "https://instagram.com/oauth/authorize/?client_id=YOUR_CLIENT_ID" +
                        "&scope=likes+comments+relationships&redirect_uri=" +
                        "http://redirect.example/ih/redirs/ig.jsp&response_type=token";
        signedInChecker.instagramAuthDialog.webView.loadUrl(url);
    }
}
