package com.valdevel.flexedit.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The form host's upload endpoint in the browser tests: takes a form with a part named "file" and
 * answers with the URL it would serve the file under.
 */
public class UploadServlet extends HttpServlet {
  @Override
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
    String body = new String(request.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
    if (!body.contains("Content-Disposition: form-data; name=\"file\"")) {
      response.sendError(HttpServletResponse.SC_BAD_REQUEST, "no file");
      return;
    }
    response.setContentType("text/plain");
    response.getWriter().write("/uploaded/1");
  }
}
